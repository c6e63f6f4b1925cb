package vn.velrifen.zip.presentation.widget.woker

import io.reactivex.rxjava3.functions.Consumer
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import java.io.File

/**
 * Takes the finished archive: its name is kept for the media scan on the next resume, and the
 * screens are told that the compression succeeded.
 */
class ProgressConsumer(private val appPreference: AppPreference) : Consumer<File> {
    override fun accept(outputFile: File) {
        appPreference.lastFileName = outputFile.name
        RxBus.send(CheckStateProcess(isSuccess = true))
    }
}
