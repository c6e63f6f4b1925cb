/*
 * Passes every throwable given to accept straight to AppLogger.logError.
 */
package app.event

import logging.AppLogger
import on.d_2

object ErrorLogger : d_2<Throwable> {
    override fun accept(th: Throwable) {
        AppLogger.logError(th)
    }
}
