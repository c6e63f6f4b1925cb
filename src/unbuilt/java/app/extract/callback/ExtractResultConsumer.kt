/*
 * Handles an extract result. It publishes an ItemState that counts as successful only when the
 * result status is 0. That state carries the worker's password flag, the status as sizeTotalItem
 * and the exact size. It then reports a success result to the callback and counts down the latch,
 * which lets a thread waiting on it continue.
 */
package app.extract.callback

import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.event.EventStream
import app.event.ItemState
import androidx.work.ListenableWorker
import on.d_2
import java.util.concurrent.CountDownLatch
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker

class ExtractResultConsumer<T>(
    val worker: ExtractWorker,
    val fileName: String,
    val callback: ResultCallback,
    val doneLatch: CountDownLatch

) : d_2<ExtractResult> {

    override fun accept(item: ExtractResult) {

        EventStream.publish(
            ItemState(
                isSuccess = item.status == 0,
                message = worker.applicationContext.getString(
                    if (worker.passwordNeeded) R.string.wrong_password else R.string.extract_file_error
                ),
                isPassword = worker.passwordNeeded,
                fileName = fileName,
                sizeTotalItem = item.status, sizeExact = item.sizeExact
            )
        )
        callback.invoke(ListenableWorker.Result.success())
        doneLatch.countDown()
    }

}
