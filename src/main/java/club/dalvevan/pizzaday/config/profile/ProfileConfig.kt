/*
 * Profile fields to show, plus the name of the user's city or null.
 */
package club.dalvevan.pizzaday.config.profile

import club.dalvevan.pizzaday.usecases.library.customviews.other.FieldType

data class ProfileConfig(
    val fields: List<FieldType>,
    val cityName: String?
)
