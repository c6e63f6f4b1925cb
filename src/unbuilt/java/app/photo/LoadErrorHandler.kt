/*
 * Logs a failed photo load and dismisses the loading view. binding must still be non-null when
 * this runs.
 */
package app.photo

import functions.ValueConsumer
import logging.AppLogger

class LoadErrorHandler(
    val it: PhotoFragment
) :
    ValueConsumer<Throwable> {
    override fun accept(u: Throwable) {
        AppLogger.d(u)
        it.binding!!.loading.dismiss()
    }
}
