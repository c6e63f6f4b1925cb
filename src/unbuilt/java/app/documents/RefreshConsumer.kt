package app.documents

import androidx.collection.MutableLongList
import androidx.collection.mutableLongListOf
import app.event.CompleteEvent
import io.reactivex.rxjava3.functions.Consumer

class RefreshConsumer : Consumer<CompleteEvent> {
    val presenter: Any

    constructor(presenter: ExtractFragment) {
        this.presenter = presenter
    }

    // Holds a copy of the values as a long list instead of a fragment
    constructor(values: LongArray?) {
        // A null array gives an empty list with an initial capacity of 16.
        presenter = if (values != null) mutableLongListOf(*values) else MutableLongList(16)
    }

    /**
     * Each completion event reloads the fragment. Works only when the presenter is an
     * ExtractFragment; otherwise the cast fails.
     */
    override fun accept(event: CompleteEvent) {
        (presenter as ExtractFragment).refresh()
    }
}
