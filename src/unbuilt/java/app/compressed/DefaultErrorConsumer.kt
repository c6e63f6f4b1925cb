package app.compressed

import logging.AppLogger
import rxfunctions.Consumer

/**
 * Default error handler for event subscriptions
 */
object DefaultErrorConsumer : Consumer<Throwable> {
    /**
     * Errors from the completion event stream are only logged; the list is left as it is.
     */
    override fun accept(throwable: Throwable) {
        AppLogger.logError(throwable)
    }
}
