/*
 * Lowercase entries let Gson match the JSON values by name without SerializedName.
 */
package club.dalvevan.pizzaday.models

@Suppress("EnumEntryName")
enum class ModificationType {
    multiple,
    single
}
