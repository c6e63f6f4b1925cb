/*
 * Rx error consumer that hands every Throwable to AppLogger.error; INSTANCE is shared.
 */
package app.extract

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class ExceptionLogConsumer<T : Throwable> : Consumer<T> {
    override fun accept(throwable: T) {
        AppLogger.error(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ExceptionLogConsumer<Throwable>()
    }
}
