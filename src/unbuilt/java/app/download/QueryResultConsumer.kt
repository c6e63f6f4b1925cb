/*
 * A LabelEvent with a label toggles selection for that path, and a null label clears all
 * selection; fragment must be set first.
 */
package app.download

import app.event.LabelEvent
import io.reactivex.rxjava3.functions.Consumer

class QueryResultConsumer : Consumer<LabelEvent> {
    lateinit var fragment: DownloadFragment
    override fun accept(t: LabelEvent) {
        t.label?.let {
            fragment.fileAdapter.toggleSelectionByPath(it)
        }?: fragment.fileAdapter.clearSelection()
    }
}
