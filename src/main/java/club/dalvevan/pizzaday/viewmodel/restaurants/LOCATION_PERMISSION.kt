/*
 * Three states of a location permission request: still pending, refused, or allowed.
 */
package club.dalvevan.pizzaday.viewmodel.restaurants

enum class LOCATION_PERMISSION {
    IN_PROCESS,
    DENIED,
    GRANTED
}
