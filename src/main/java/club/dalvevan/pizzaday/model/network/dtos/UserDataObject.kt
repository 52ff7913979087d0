/*
 * Editable profile fields sent by putUserData; every field is nullable with a null default, and
 * birthday is a Date.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserDataObject(
    val name: String? = null,
    val surname: String? = null,
    @SerializedName("middle_name")
    val middleName: String? = null,
    val birthday: Date? = null,
    val sex: Int? = null,
    val email: String? = null,
    @SerializedName("city_id")
    val cityId: String? = null
)
