/*
 * Forwards each RxJava error it receives to AppLogger.logError.
 */
package app.ui.util

import app.logging.AppLogger
import io.reactivex.rxjava3.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = AppLogger.logError(t)
}
