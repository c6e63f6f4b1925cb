/*
 * Packs the selected entities and the file list, unchanged, into one AudioListResult, in the order
 * FileListConsumer destructures them.
 */
package app.documents

import app.model.AudioListResult
import app.model.FileItem
import app.selectedfiles.FileSelectedEntity
import io.reactivex.rxjava3.functions.BiFunction

object ListPairCombiner : BiFunction<List<FileSelectedEntity>, List<FileItem>, AudioListResult> {
    override fun apply(
        selected: List<FileSelectedEntity>,
        files: List<FileItem>
    ): AudioListResult {
        return AudioListResult(selected, files)
    }
}
