/*
 * On each CompleteEvent, reloads the current folder with reset true, so reloading the start folder
 * rebuilds its breadcrumbs.
 */
package storage.browser

import app.event.CompleteEvent
import io.reactivex.functions.Consumer

class ReloadConsumer(
    private val fragment: StorageFragment,
) : Consumer<CompleteEvent> {
    override fun accept(t: CompleteEvent) {
        fragment.loadFolder(fragment.currentPath, true)
    }
}
