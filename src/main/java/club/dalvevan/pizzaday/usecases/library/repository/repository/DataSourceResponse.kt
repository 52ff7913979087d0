/*
 * Turns a Retrofit Response into a holder of either a result or an error. convertToDataSource
 * fills isSuccessful, result and error in one of four branches and returns the same instance, and
 * getResultSafe then hands the outcome to a success or error callback. For failed HTTP answers,
 * the error body is parsed for a code and a message.
 */
package club.dalvevan.pizzaday.usecases.library.repository.repository

import club.dalvevan.pizzaday.usecases.library.base.usecases.Event

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

class DataSourceResponse<T> {

    var isSuccessful: Boolean = false
        private set

    var result: T? = null
        private set

    var error: DataSourceError? = null
        private set

    fun convertToDataSource(response: Response<T>): DataSourceResponse<T> {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            isSuccessful = true
            result = body
            error = null
        } else if (response.code() == 204 || response.code() == 205) {
            isSuccessful = true
            @Suppress("UNCHECKED_CAST")
            val unit = Unit as T
            result = unit
            error = null
        } else if (response.isSuccessful) {
            isSuccessful = false
            result = null
            error = DataSourceError(
                response.code(), false,
                IllegalStateException("Empty body in HTTP ${response.code()} answer")
            )
        } else {
            isSuccessful = false
            result = null
            error = serverError(response)
        }
        return this
    }

    fun getResultSafe(onSuccess: (T) -> Unit, onError: (Event<DataSourceError>) -> Unit = {}) {
        val value = result
        if (isSuccessful && value != null) {
            onSuccess(value)
        } else {
            // With no stored error, for example before convertToDataSource has run, a fallback
            // error with code -1 is sent.
            onError(Event(error ?: DataSourceError(-1, false, IllegalStateException("No result"))))
        }
    }

    private fun serverError(response: Response<T>): DataSourceError {
        val text = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        var code = response.code()
        var message = response.message()
        if (!text.isNullOrBlank()) {
            try {
                val json = JSONObject(text)
                // The first key present wins, and optInt keeps the HTTP code if that value is not
                // a number. For HTTP 409 with {"errorCode":17,"detail":"Sold out"}, the result is
                // code 17 with the message "Sold out".
                for (key in listOf("code", "errorCode", "error_code")) {
                    if (json.has(key)) {
                        code = json.optInt(key, code)
                        break
                    }
                }
                for (key in listOf("message", "detail", "error")) {
                    val value = json.optString(key, "")
                    if (value.isNotBlank()) {
                        message = value
                        break
                    }
                }
            } catch (e: Exception) {
                // A body that is not a JSON object becomes the message as it is.
                message = text
            }
        }
        return DataSourceError(code, true, ServerException(code, message, HttpException(response)))
    }

    class ServerException(val code: Int, message: String?, cause: Throwable) : Exception(message, cause)
}
