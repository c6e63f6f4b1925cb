/*
 * Logs errors from the CompleteEvent stream through AppLogger.d and nothing more.
 */
package app.download

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

object ErrorReportConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.d(t)
    }
}
