package vn.velrifen.zip.presentation.widget.woker

import hn.tools.zip.Archive
import hn.tools.zip.ExtractCallback
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import java.io.IOException

/**
 * Extracts each selected archive into [destinationPath], one after another, with [extractCallback]
 * answering the extractor's questions.
 */
class DataExtractRequest(
    val extractCallback: ExtractCallback,
    val destinationPath: String,
    val files: List<FileSelectedEntity>,
) {

    /**
     * True when every archive was extracted; the first archive that fails stops the rest and throws,
     * so the caller's error path runs.
     */
    @Throws(IOException::class)
    fun extract(): Boolean {
        files.forEach { file ->
            val result = Archive().extractArchive(file.path, destinationPath, extractCallback)
            if (result != 0) {
                throw IOException("Extract ${file.fileName} failed with code $result")
            }
        }
        return true
    }
}
