/*
 * Logs a failed APK list load, then hides the fragment's empty-state view.
 */
package app.jalnorix

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class LoadErrorConsumer(private val fragment: JalnoRixFragment) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        AppLogger.logError(err)
        fragment.binding!!.emptyState.hide()
    }
}
