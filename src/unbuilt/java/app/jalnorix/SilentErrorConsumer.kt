/*
 * Passes any throwable it receives to AppLogger.logError and does nothing else.
 */
package app.jalnorix

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        AppLogger.logError(err)
    }
}
