/*
 * Receives the zipped result of the APK file list and the selected-file list on the main thread
 * and refills the fragment's adapter from it. Each file becomes an AudioItem, marked checked when
 * its path appears in the selection. The empty-state view then shows a message or is hidden,
 * depending on whether any files came back.
 */
package app.jalnorix

import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.functions.Consumer
import model.AudioItem
import model.AudioListResult

class FileListConsumer(private val fragment: JalnoRixFragment) : Consumer<AudioListResult> {
    override fun accept(listResult: AudioListResult) {
        val files = listResult.files
        // On an empty list the adapter rows are cleared and only the message is shown.
        if (files.isEmpty()) {
            fragment.apkAdapter.items.clear()
            fragment.apkAdapter.visibleItems.clear()
            fragment.apkAdapter.notifyDataSetChanged()
            fragment.binding!!.emptyState.showMessage(R.string.message_empty_file)
            return
        }

        val adapter = fragment.apkAdapter
        val selectedItems = listResult.selectedFiles
        val items = adapter.items

        items.clear()
        // A file is checked when any selected entry has the same path, so the selection list is
        // scanned once for every file.
        items.addAll(files.map { fileItem ->
            AudioItem(
                selectedItems.indexOfFirst { it.path == fileItem.path } != -1,
                fileItem
            )
        })

        val visibleItems = adapter.visibleItems
        visibleItems.clear()
        visibleItems.addAll(items)
        adapter.notifyDataSetChanged()

        fragment.binding!!.emptyState.hide()
    }
}
