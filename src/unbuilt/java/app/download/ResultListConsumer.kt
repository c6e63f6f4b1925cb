/*
 * Replaces the file list's rows with the listing from a loaded FileListPair.
 */
package app.download

import io.reactivex.rxjava3.functions.Consumer
import model.FileListPair

class ResultListConsumer(private val fragment: DownloadFragment): Consumer<FileListPair> {
    override fun accept(t: FileListPair) {
        fragment.fileAdapter.apply {
            items.run {
                // The size is read before clearing so the removal notice covers every old row; an
                // empty listing leaves the list empty.
                val size = size
                items.clear()
                notifyItemRangeRemoved(0, size)
            }

            if(t.second.isNotEmpty()) submitItems(t.second, t.first, true)
        }
    }
}
