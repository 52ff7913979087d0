/*
 * Outcomes of DeliveryViewModel's checkout validation; only OK lets the order be sent.
 */
package club.dalvevan.pizzaday.viewmodel

enum class ChangeValidationStatus {
    OK,
    NOT_A_NUMBER,
    LESS_THAN_TOTAL,
    NO_ADDRESS
}
