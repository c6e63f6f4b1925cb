/*
 * Logs the throwable; any non-Throwable value fails the cast.
 */
package audio.ui

import app.logging.AppLogger
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Any?> {

    override fun accept(value: Any?) {
        AppLogger.d(value as Throwable)
    }

}
