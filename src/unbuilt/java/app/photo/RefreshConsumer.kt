/*
 * Reacts to an app event for one of two screens, chosen by kind. Kind 0 treats the event as a
 * CompleteEvent and reloads the photo list. Any other kind treats it as a LabelEvent and updates
 * the selection in the storage adapter: a null label clears all selections, and a non-null label
 * toggles the matching path.
 */
package app.photo

import app.extract.BaseFragment
import app.event.CompleteEvent
import app.event.LabelEvent
import functions.ValueConsumer
import storage.browser.StorageFragment

class RefreshConsumer(val target: BaseFragment, val kind: Int) : ValueConsumer<Any> {
    override fun accept(a: Any) = a.run {
        when (kind) {
            0 -> {
                a as CompleteEvent
                target as PhotoFragment
                target.loadPhotos()
            }
            else -> {
                a as LabelEvent
                target as StorageFragment
                val label = a.label
                if (label == null) {
                    target.fileAdapter.clearSelection()
                } else {
                    target.fileAdapter.toggleSelectionByPath(label)
                }
            }

        }
    }
}
