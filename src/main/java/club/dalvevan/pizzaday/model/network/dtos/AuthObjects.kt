/*
 * Request and response bodies for phone sign-in: sendPhone posts the number and gets back the code
 * length, then sendCode posts the phone and code and gets a token.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class AuthPhoneObject(
    val phone: String
)

data class AuthPhoneResponseObject(
    val phone: String = "",
    @SerializedName("code_length")
    val codeLength: Int = 4
)

data class AuthCodeObject(
    val phone: String,
    val code: String
)

data class AuthTokenResponseObject(
    val token: String = "",
    @SerializedName("need_fill_data")
    val needFillData: Boolean = false
)
