/*
 * Logs a failed directory load and hides the loading view; binding must still be non-null here.
 */
package app.download

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class ErrorDismissConsumer(val fragment: DownloadFragment): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.d(t)
        fragment.binding!!.loadingView.hide()
    }
}
