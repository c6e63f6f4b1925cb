/*
 * Rx error consumer that only forwards the throwable to AppLogger.
 */
package app.documents

import app.util8.AppLogger
import io.reactivex.rxjava3.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.log(error)
    }
}
