/*
 * On each CompleteEvent, reloads the folder the fragment is showing now, taken from its
 * currentPath.
 */
package app.download

import app.event.CompleteEvent
import io.reactivex.rxjava3.functions.Consumer

class ReloadOnEventConsumer(private val fragment: DownloadFragment): Consumer<CompleteEvent> {
    override fun accept(t: CompleteEvent) {
        fragment.loadDirectory(fragment.currentPath)
    }
}
