/*
 * Acts as the zip function for loadAudio, pairing the selected-file list with the audio file list
 * into one AudioListResult without changing either list.
 */
package audio.ui

import app.audio.model.AudioListResult
import app.audio.model.FileItem
import app.selectedfiles.FileSelectedEntity
import io.reactivex.functions.BiFunction

internal object AudioListCombiner : BiFunction<List<FileSelectedEntity>, List<FileItem>, AudioListResult> {
    override fun apply(selectedFiles: List<FileSelectedEntity>, audioFiles: List<FileItem>): AudioListResult {
        return AudioListResult(selectedFiles, audioFiles)
    }
}
