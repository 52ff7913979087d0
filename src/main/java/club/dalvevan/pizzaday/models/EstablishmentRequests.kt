/*
 * Request bodies for picking a pickup establishment and for calling a waiter or asking for the
 * bill at a table.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

data class PickEstablishment(
    @SerializedName("establishment_id")
    val establishmentId: Int
)

data class AskBillObjectWrapper(
    val table: String,
    @SerializedName("ask_bill")
    val askBill: Boolean = false,
    val comment: String = ""
)
