/*
 * Logs errors from the LabelEvent stream through AppLogger.d and nothing more.
 */
package app.download

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

object ErrorLogConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.d(t)
    }
}
