/*
 * Handles an extract error. It deletes the worker's extracted files and publishes a failed
 * ItemState for the file. It then hands the error to a_2.a.d, reports a failure result to the
 * callback and counts down the latch.
 */
package app.extract.callback

import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.event.EventStream
import app.event.ItemState
import androidx.work.ListenableWorker
import on.d_2
import java.util.concurrent.CountDownLatch
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker
import wu.a_2

class ExtractErrorConsumer<T>(
    val worker: ExtractWorker,
    val fileName: String,
    val callback: ResultCallback,
    val doneLatch: CountDownLatch,
) : d_2<Throwable> {
    override fun accept(item: Throwable) {
        worker.deleteExtractedFiles()
        // The message is the wrong-password text when the worker needed a password; otherwise it
        // is the error's own message, or empty when the error has none.
        EventStream.publish(
            ItemState(
                isSuccess = false,
                message = if (worker.passwordNeeded) worker.applicationContext.getString(R.string.wrong_password) else item.message
                    ?: "",
                fileName = fileName,
            )
        )
        a_2.a.d(item)
        callback.invoke(ListenableWorker.Result.failure())
        doneLatch.countDown()
    }
}
