/*
 * Logs only the throwable's message, prefixed with "Error"; a null message prints as "null".
 */
package app.event

import logging.AppLogger
import on.d_2

object ErrorMessageLogger : d_2<Throwable> {
    override fun accept(th: Throwable) {
        AppLogger.logMessage("Error ${th.message}")
    }
}
