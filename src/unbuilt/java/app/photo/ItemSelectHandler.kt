/*
 * Handles a tap on a selectable list row for one of two screens, chosen by kind, and casts its
 * untyped arguments to that screen's types. Each branch asks a backing store to update the
 * selection for the tapped file and also toggles the row in the adapter. The resulting
 * subscription is added to the fragment's disposables.
 */
package app.photo

import handlers.SelectionConsumer
import handlers.StorageSelectionConsumer
import model.AudioItem
import app.event.Item
import rxutil.subscribeConsumer
import storage.browser.FileListAdapter
import storage.browser.StorageFragment

// kind 0 serves the photo screen, any other value the storage screen
class ItemSelectHandler(val kind: Int, val first: Any, val second: Any) : (Any, Any) -> Any {
    override fun invoke(data: Any, index: Any): Any {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException when the arguments do not match the kind.
                first as PhotoFragment
                second as PhotoAdapter
                data as AudioItem
                index as Int
                val file = data.file
                first.disposables.add(
                    subscribeConsumer(
                        first.viewModel.updateSelection(file.fileRef()),
                        SelectionConsumer(first, 1)
                    )
                )

                // The photo row is found by file path, not by index.
                second.toggleSelected(file.path)
            }
            else -> {
                first as FileListAdapter
                second as StorageFragment
                data as Item
                index as Int
                first.toggleSelection(index)
                second.disposables.add(
                    subscribeConsumer(
                        second.fileSystem.updateSelection(data.file.fileRef()),
                        StorageSelectionConsumer(second, 2)
                    )
                )
            }
        }
        return Unit
    }
}
