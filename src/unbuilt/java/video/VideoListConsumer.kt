/*
 * Turns a loaded AudioListResult into adapter rows, marking a file selected when any selected
 * entity shares its path. For example, files a and b with b selected give rows a unselected and b
 * selected.
 */
package video

import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.functions.Consumer
import model.AudioItem
import model.AudioListResult

class VideoListConsumer(
    val fragment: VideoFragment
) : Consumer<AudioListResult> {

    override fun accept(result: AudioListResult) {

        // With no files, the empty message is shown and the adapter keeps its previous rows.
        if (result.files.isEmpty()) {
            fragment.binding!!.containerState.showEmpty(R.string.message_empty_video)
            return
        }

        fragment.adapter.run {

            val selectedList = result.selected

            val items = result.files.map { file ->
                AudioItem(
                    selected = selectedList.any { it.path == file.path },
                    file = file
                )
            }

            this.videoList.clear()
            this.videoList.addAll(items)

            notifyDataSetChanged()
        }

        fragment.binding!!.containerState.showContent()
    }
}
