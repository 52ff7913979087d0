/*
 * Order is an alias of OrderDelivery, so both names refer to one type.
 */
package club.dalvevan.pizzaday.model.network.dtos

typealias Order = club.dalvevan.pizzaday.models.OrderDelivery
