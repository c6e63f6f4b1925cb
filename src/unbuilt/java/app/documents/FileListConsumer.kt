/*
 * Rx consumer that loads an AudioListResult into the fragment's file adapter. On an empty file
 * list it shows the empty state and leaves the adapter untouched. Otherwise it rebuilds the items,
 * marking each file selected when its path matches a selected entity, and then shows the content.
 */
package app.documents

import android.annotation.SuppressLint
import app.model.AudioItem
import app.model.AudioListResult
import app.selectedfiles.FileSelectedEntity
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.functions.Consumer
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout

class FileListConsumer<T>(
    private val presenter: ExtractFragment
) : Consumer<T> {
    @SuppressLint("NotifyDataSetChanged")
    override fun accept(data: T) {
        // The cast fails with ClassCastException if T is anything other than AudioListResult.
        val (selected, files) = data as AudioListResult

        if (files.isEmpty()) {
            (presenter.binding.root as StateFrameLayout).showEmpty(R.string.message_empty_file)
        } else {
            presenter.apply {
                fileAdapter().let {
                    val selectedPaths = selected.map(FileSelectedEntity::path)

                    // clear
                    it.selectedItems.clear()
                    it.items.clear()

                    // add all
                    it.items.addAll(files.map { item -> AudioItem(
                        selected = selectedPaths.any { path -> path == item.path },
                        file = item
                    ) })

                    // selectedItems is refilled with every rebuilt item, whatever its selected
                    // flag.
                    it.selectedItems.addAll(it.items)

                    // notify
                    it.notifyDataSetChanged()
                }
            }

            (presenter.binding.root as StateFrameLayout).showContent()
        }
    }
}
