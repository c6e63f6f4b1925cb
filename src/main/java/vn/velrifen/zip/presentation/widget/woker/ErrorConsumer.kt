package vn.velrifen.zip.presentation.widget.woker

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus

/**
 * Tells the screens that the compression failed, with the reason.
 */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        RxBus.send(CheckStateProcess(errorMessage = throwable.message.orEmpty()))
    }
}
