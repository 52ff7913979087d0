/*
 * Keeps an application Context as a public property and has no other members.
 */
package club.dalvevan.pizzaday.config

import android.content.Context

class UIConfigHelper(val appContext: Context)
