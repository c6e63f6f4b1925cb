/*
 * Turns progress events into a percentage of total and publishes it as a FileRecord, together with
 * an item path and the rounded total.
 */
package app.extract.callback

import app.event.EventStream
import app.event.FileRecord
import app.selectedfiles.FileSelectedEntity
import io.s_2
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import on.d_2
import vn.velrifen.zip.presentation.widget.woker.RenameFileWorker

class ProgressConsumer<T>(
    val tickCounter: Ref.FloatRef,
    val total: Float,
    val items: List<FileSelectedEntity>,
    worker: RenameFileWorker
) : d_2<Long> {
    override fun accept(progress: Long) {
        // Each call counts as one tick whatever the progress value is; with total 4, the third
        // call gives 3 / 4 * 100 = 75.
        tickCounter.element += 1.0f
        val progressPercent = ((tickCounter.element / total) * 100).roundToInt()
        val path = s_2.N(items).path
        EventStream.publish(FileRecord(progressPercent, path, total.roundToInt()))
    }
}
