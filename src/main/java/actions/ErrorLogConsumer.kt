/*
 * Hands each Throwable it receives to AppLogger.d for logging.
 */
package actions

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        AppLogger.d(value)
    }
}
