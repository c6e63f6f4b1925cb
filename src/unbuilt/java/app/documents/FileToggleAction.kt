/*
 * Toggles a file's selection in the repository, through an Rx subscription kept in the fragment's
 * disposables, and in the adapter, without waiting for the repository result.
 */
package app.documents

import app.model.AudioItem
import app.util5.ObservableUtils

class FileToggleAction(
    private val presenter: ExtractFragment,
    private val adapter: FileListAdapter
) : (AudioItem, Int) -> Unit {
    override fun invoke(data: AudioItem, pos: Int) {
        val file = data.file
        ObservableUtils.subscribe(
            presenter.repository.value.toggleSelected(file.toSelectedEntity()),
            ToggleSelectionCallback(presenter)
        ).apply(presenter.disposables::add)
        adapter.toggleSelection(file.path)
    }
}
