/*
 * Order states as they appear in JSON, each marking whether the order is still in progress.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

/**
 * isActive is true for NEW through DELIVERING and false for DONE and CANCELED.
 */
enum class OrderStatus(val isActive: Boolean) {
    @SerializedName("new")
    NEW(true),

    @SerializedName("accepted")
    ACCEPTED(true),

    @SerializedName("cooking")
    COOKING(true),

    @SerializedName("delivering")
    DELIVERING(true),

    @SerializedName("done")
    DONE(false),

    @SerializedName("canceled")
    CANCELED(false)
}
