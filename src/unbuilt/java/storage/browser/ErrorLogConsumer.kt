/*
 * Logs errors from the LabelEvent stream that StorageFragment.onStart subscribes to.
 */
package storage.browser

import app.log.AppLogger
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.error(t)
    }
}
