/*
 * Per-country values from the configuration JSON; each one defaults to an empty string.
 */
package club.dalvevan.pizzaday.config

data class CountrySettings(
    val countryCode: String = "",
    val clearPhoneMask: String = "",
    val privacyPolicyUrl: String = "",
    val currency: String = ""
)
