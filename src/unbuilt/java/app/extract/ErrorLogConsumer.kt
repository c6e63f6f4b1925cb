/*
 * Rx error consumer that passes any Throwable to AppLogger.error, with INSTANCE as a shared
 * instance.
 */
package app.extract

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class ErrorLogConsumer<T : Throwable> : Consumer<T> {
    override fun accept(throwable: T) {
        AppLogger.error(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorLogConsumer<Throwable>()
    }
}
