/*
 * Holds an error code, a flag for whether it came from a server reply, and the cause; toString
 * shows only the cause's message.
 */
package club.dalvevan.pizzaday.usecases.library.repository.repository

class DataSourceError(
    val errorCode: Int,
    val serverError: Boolean,
    val throwable: Throwable
) {
    override fun toString(): String =
        "DataSourceError(errorCode=$errorCode, serverError=$serverError, message=${throwable.message})"
}
