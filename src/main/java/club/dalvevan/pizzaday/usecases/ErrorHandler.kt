/*
 * Turns server and internal failures into an ErrorDialog shown on the activity found from the held
 * context. A server code is mapped to a string resource, but code 503 first tries to open the tech
 * works screen and falls back to a dialog if that fails. An internal error gets a no-connection
 * title or a default title, depending on whether an IOException sits in its cause chain.
 */
package club.dalvevan.pizzaday.usecases

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.navigation.Navigation

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.usecases.library.base.util.findActivity
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.view.dialog.ErrorDialog

import timber.log.Timber

class ErrorHandler(private val context: Context) {

    fun handleServerError(errorCode: Int) {
        Timber.w("server error %d", errorCode)
        // For 503, a dialog appears only if navigation fails.
        if (errorCode == TECH_WORKS_CODE && openTechWorks()) return
        show(messageForCode(errorCode), null)
    }

    fun handleAllServerErrors(error: DataSourceError) {
        Timber.w(error.throwable, "server error %d", error.errorCode)
        if (error.errorCode == TECH_WORKS_CODE && openTechWorks()) return
        // The dialog also carries the server's message as a subtitle when one is usable.
        show(messageForCode(error.errorCode), serverMessage(error))
    }

    fun handleInternalError(error: DataSourceError) {
        Timber.e(error.throwable, "internal error %d", error.errorCode)
        // Any IOException anywhere in the cause chain counts as a connection problem.
        val title = if (isConnectionProblem(error.throwable)) {
            context.getString(R.string.error_no_connection)
        } else {
            context.getString(R.string.error_default)
        }
        show(title, null)
    }

    private fun openTechWorks(): Boolean {
        val activity = findActivity(context) ?: return false
        // Checking for the view first avoids the exception that findNavController throws when the
        // nav host is absent.
        if (activity.findViewById<View>(R.id.activity_main_ft_nav_host) == null) return false
        return try {
            val controller = Navigation.findNavController(activity, R.id.activity_main_ft_nav_host)
            // If the tech works screen is already showing, this does not navigate again but still
            // returns true, so no dialog appears.
            if (controller.currentDestination?.id != R.id.techWorksFragment) {
                controller.navigate(R.id.to_techWorksFragment)
            }
            true
        } catch (e: RuntimeException) {
            Timber.w(e)
            false
        }
    }

    /**
     * Maps 401 and 403 to unauthorized, 404 to not found, and 500–599 to server error; 503 lands
     * here only when navigation has failed.
     */
    private fun messageForCode(code: Int): String = context.getString(
        when (code) {
            401, 403 -> R.string.error_unauthorized
            404 -> R.string.error_not_found
            in 500..599 -> R.string.error_server
            else -> R.string.error_default
        }
    )

    /**
     * Blank messages are dropped, and so are messages like "HTTP 500 Internal Server Error", which
     * would only repeat the code.
     */
    private fun serverMessage(error: DataSourceError): String? =
        error.throwable.message?.takeIf { it.isNotBlank() && !it.startsWith("HTTP ") }

    /**
     * Walks the cause chain from the outermost throwable to the innermost.
     */
    private fun isConnectionProblem(throwable: Throwable): Boolean {
        var cause: Throwable? = throwable
        while (cause != null) {
            if (cause is java.io.IOException) return true
            cause = cause.cause
        }
        return false
    }

    private fun show(title: String, subtitle: String?) {
        val activity = findActivity(context)
        // With no live activity the error is only logged, and no dialog is shown.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Timber.w("no activity to show error: %s", title)
            return
        }
        ErrorDialog(activity, DialogContent(title = title, subtitle = subtitle)).show()
    }

    private companion object {
        /**
         * The one code that routes to the tech works screen.
         */
        const val TECH_WORKS_CODE = 503
    }
}
