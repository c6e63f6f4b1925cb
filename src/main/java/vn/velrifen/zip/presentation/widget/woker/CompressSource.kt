package vn.velrifen.zip.presentation.widget.woker

import hn.tools.zip.Archive
import hn.tools.zip.UpdateCallback
import io.reactivex.rxjava3.functions.Function
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import java.io.File
import java.io.IOException

/**
 * Compresses the selected files and folders into [outputFile] as [ext] (".zip", ".7z" or ".tar")
 * at [level], reporting to [callback]. [pass] is ignored for tar; an empty one means no password.
 */
class CompressSource(
    private val ext: String,
    private val pass: String,
    private val outputFile: File,
    private val level: Int,
    private val callback: UpdateCallback,
) : Function<List<FileSelectedEntity>, File> {

    @Throws(IOException::class)
    override fun apply(files: List<FileSelectedEntity>): File {
        val result = Archive().createArchive(
            outputFile.path,
            files.map { it.path },
            ext.removePrefix("."),
            level,
            pass,
            callback
        )
        if (result != 0) {
            throw IOException("Compress to ${outputFile.name} failed with code $result")
        }
        return outputFile
    }
}
