package app.ui.util

import app.logging.AppLogger
import io.reactivex.rxjava3.functions.Consumer

object LogErrorSubscriber : Consumer<Throwable> {
    /**
     * Behaves the same as LogErrorConsumer. Used as the error handler for throttled clicks.
     */
    override fun accept(t: Throwable) = AppLogger.logError(t)
}
