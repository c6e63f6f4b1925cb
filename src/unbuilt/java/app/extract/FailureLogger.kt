/*
 * Logs each throwable that reaches this Rx error consumer through the app logger's d method.
 */
package app.extract

import app.log.AppLogger
import io.reactivex.rxjava3.functions.Consumer

object FailureLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        AppLogger.instance.d(it)
    }
}
