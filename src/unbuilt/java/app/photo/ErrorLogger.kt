/*
 * Logs each error it receives through AppLogger.d and takes no other action.
 */
package app.photo

import functions.ValueConsumer
import logging.AppLogger

object ErrorLogger : ValueConsumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.d(t)
    }
}
