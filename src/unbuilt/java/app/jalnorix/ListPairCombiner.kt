/*
 * Packs the APK file list and the selected-file list, in that order, into one AudioListResult for
 * Single.zip.
 */
package app.jalnorix

import entity.SelectedFile
import io.reactivex.rxjava3.functions.BiFunction
import model.AudioListResult
import model.FileItem

object ListPairCombiner : BiFunction<List<FileItem>, List<SelectedFile>, AudioListResult> {
    override fun apply(files: List<FileItem>, selectedFiles: List<SelectedFile>): AudioListResult {
        return AudioListResult(files, selectedFiles)
    }
}
