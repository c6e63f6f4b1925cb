/*
 * Logs errors from the CompleteEvent stream subscribed in onStart.
 */
package storage.browser

import app.log.AppLogger
import io.reactivex.functions.Consumer

object StorageErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.error(t)
    }
}
