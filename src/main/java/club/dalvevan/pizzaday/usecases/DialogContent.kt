/*
 * Texts, optional actions and an optional raw animation for a dialog; by default it is cancelable
 * and has only a title.
 */
package club.dalvevan.pizzaday.usecases

import androidx.annotation.RawRes

data class DialogContent(
    val title: CharSequence?,
    val subtitle: String? = null,
    val cancelable: Boolean = true,
    val positiveActionText: String? = null,
    val positioveFun: (() -> Unit)? = null,
    val negativeActionText: String? = null,
    val negativeFun: (() -> Unit)? = null,
    @RawRes val animationId: Int? = null
)
