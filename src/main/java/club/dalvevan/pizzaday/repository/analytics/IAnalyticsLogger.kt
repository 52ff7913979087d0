/*
 * Declares two analytics events: a finished registration and a finished order.
 */
package club.dalvevan.pizzaday.repository.analytics

interface IAnalyticsLogger {
    fun registrationComplete()
    fun orderComplete()
}
