/*
 * App config reply: the tech-works flag, the minimum version code and the support phones, each
 * with a Kotlin default.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

data class AppConfigObject(
    @SerializedName("tech_works")
    val techWorks: Boolean = false,
    @SerializedName("min_version_code")
    val minVersionCode: Int = 0,
    @SerializedName("support_phones")
    val supportPhones: List<String> = emptyList()
)
