/*
 * Logs each error passed to it through AppLogger.d and does nothing further.
 */
package app.photo

import functions.ValueConsumer
import logging.AppLogger

object MediaErrorLogger : ValueConsumer<Throwable> {
    override fun accept(u: Throwable) {
        AppLogger.d(u)
    }
}
