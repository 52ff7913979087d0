/*
 * Wraps the single count returned by the notifications count endpoint.
 */
package club.dalvevan.pizzaday.model.network.dtos

data class PrivateNotificationsCountObjectResponse(
    val count: Int = 0
)
