/*
 * Implements both analytics events by printing a "logger::" tagged event name to standard output.
 */
package club.dalvevan.pizzaday.repository.analytics

import android.content.Context

class DefaultAnalyticsLogger(context: Context) : IAnalyticsLogger {

    override fun registrationComplete() {
        print("logger:: registrationComplete")
    }

    override fun orderComplete() {
        print("logger:: orderComplete")
    }

}
