/*
 * Rx consumer that hands each throwable to AppLogger and nothing else.
 */
package app.documents

import app.util8.AppLogger
import io.reactivex.rxjava3.functions.Consumer

object LogThrowableConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        AppLogger.log(throwable)
    }
}
