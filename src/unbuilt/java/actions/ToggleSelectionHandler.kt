/*
 * Handles an audio item tap by sending an update for its file entity to the repository, with the
 * subscription kept in the fragment's disposables. It then flips the selected flag of the first
 * adapter audio item with the same path.
 */
package actions

import listitems.AudioItem
import rxutil.ObservableUtils

class ToggleSelectionHandler(
    private val fragment: MainFragment,
    private val adapter: RecentFilesAdapter
) : (Any?, Any?) -> Any {

    override fun invoke(data: Any?, rawPosition: Any?): Any {
        val audioItem = data as AudioItem
        val position = rawPosition as Int
        val fileToRemove = audioItem.file
        fragment.disposables.add(
            ObservableUtils.subscribe(
                fragment.repository.value.updateItem(fileToRemove.toEntity()),
                ProgressSubscriber()
            )
        )

        val adapterItems = adapter.items

        val toggled = adapterItems.filterIsInstance<AudioItem>().indexOfFirst { it.file.path == fileToRemove.path }
        if (toggled != -1) {
            val audioItems = adapterItems.filterIsInstance<AudioItem>()
            val targetItem = audioItems[toggled]
            targetItem.isSelected = !audioItems[toggled].isSelected
            // The match is indexed among audio items only, but the row refreshed is the passed
            // position.
            adapter.notifyItemChanged(position)
        }

        return Unit
    }
}
