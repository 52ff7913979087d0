/*
 * Wraps a Context in a public property and has no other members.
 */
package club.dalvevan.pizzaday.config

import android.content.Context

class RestaurantConfigHelper(val context: Context)
