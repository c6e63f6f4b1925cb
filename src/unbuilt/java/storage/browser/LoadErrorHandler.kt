/*
 * Logs a failed folder load and shows the fragment's empty state; expects binding to be set.
 */
package storage.browser

import app.log.AppLogger
import io.reactivex.functions.Consumer

class LoadErrorHandler(
    private val fragment: StorageFragment,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        AppLogger.error(throwable)
        fragment.binding!!.emptyState.show()
    }
}
