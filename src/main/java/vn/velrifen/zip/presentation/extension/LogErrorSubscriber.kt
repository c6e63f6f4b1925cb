/*
 * Reports each RxJava error it receives to Timber at error level.
 */
package vn.velrifen.zip.presentation.extension

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

object LogErrorSubscriber : Consumer<Throwable> {
    override fun accept(t: Throwable) = Timber.e(t)
}
