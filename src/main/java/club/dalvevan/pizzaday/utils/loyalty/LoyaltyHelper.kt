/*
 * Singleton that turns a user's loyalty data into display text and keeps the latest result in
 * value until setup runs again.
 */
package club.dalvevan.pizzaday.utils.loyalty

import android.content.Context

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoyaltyHelper @Inject constructor(private val context: Context) {

    var value: LoyaltyInfo = LoyaltyInfo("", "")
        private set

    fun setup(user: UserDataObjectResponse) {
        // A missing loyalty system counts as none and clears the text.
        val system = user.loyaltySystem ?: NONE
        if (system == NONE) {
            value = LoyaltyInfo("", "")
            return
        }
        val level = user.level
        // Any system other than discount, including unknown ones, is labelled as cashback.
        val typeText = when (system) {
            DISCOUNT -> context.getString(R.string.loyalty_discount)
            else -> context.getString(R.string.loyalty_cashback)
        }
        val amount = level?.discount ?: ""
        val levelName = level?.currentLevel ?: ""
        // Amount and level name are joined by a comma, e.g. "5,Gold"; with no level data the
        // string is a single comma.
        value = LoyaltyInfo(typeText, listOf(amount, levelName).joinToString(","))
    }

    companion object {
        const val NONE = "none"
        const val DISCOUNT = "discount"
    }
}
