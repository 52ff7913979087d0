/*
 * Root object of the configuration JSON. Every parameter has a default, so the class also has a
 * no-argument constructor.
 */
package club.dalvevan.pizzaday.config.pojos

import club.dalvevan.pizzaday.config.CountrySettings
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig

data class ApplicationConfig(
    val generalConfig: GeneralConfig = GeneralConfig(),
    val countrySettings: CountrySettings = CountrySettings(),
    val other: List<OtherItemConfig> = emptyList()
)
