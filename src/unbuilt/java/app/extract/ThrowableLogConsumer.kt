/*
 * Rx error consumer that logs the received Throwable through AppLogger.error; INSTANCE is shared.
 */
package app.extract

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class ThrowableLogConsumer<T : Throwable> : Consumer<T> {
    override fun accept(throwable: T) {
        AppLogger.error(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowableLogConsumer<Throwable>()
    }
}
