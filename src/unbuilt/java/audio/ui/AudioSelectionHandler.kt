/*
 * Handles check-icon taps. It asks the repository to resolve the tapped file's key, reports the
 * outcome to SelectionResultCallback, and meanwhile flips the row's selection by path without
 * waiting for that result.
 */
package audio.ui

import app.audio.model.AudioItem
import app.util.ObservableUtils

class AudioSelectionHandler(
    private val fragment: AudioFragment,
    private val adapter: AudioAdapter
) : (AudioItem, Int) -> Unit {

    override fun invoke(audioData: AudioItem, index: Int) {
        val file = audioData.fileItem
        fragment.disposables.add(
            ObservableUtils.subscribeWith(
                fragment.viewModel.resolveFile(file.key()),
                SelectionResultCallback(fragment, 0)
            )
        )
        adapter.toggleSelection(file.path)
    }
}
