package vn.velrifen.zip.presentation.widget.woker

import io.reactivex.rxjava3.functions.Consumer
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import vn.velrifen.zip.presentation.widget.rx.UpdateTotalProgress

/**
 * Takes one tick a second while [files] are deleted and posts the elapsed seconds over [time], the
 * expected seconds, as a percent. The estimate stops at 99 until the delete itself reports.
 */
class DeleteProgress(
    private val time: Float,
    private val files: List<FileSelectedEntity>
) : Consumer<Long> {

    override fun accept(tick: Long) {
        val percent = ((tick + 1) * 100 / time).toInt().coerceIn(0, 99)
        val fileName = files.getOrNull(percent * files.size / 100)?.fileName.orEmpty()
        RxBus.send(UpdateProgress(percent, fileName))
        RxBus.send(UpdateTotalProgress(100, percent))
    }
}
