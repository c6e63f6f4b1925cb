/*
 * Reloads the fragment's APK list whenever a CompleteEvent arrives; the event's contents are not
 * read.
 */
package app.jalnorix

import app.event.CompleteEvent
import io.reactivex.rxjava3.functions.Consumer

class RefreshConsumer(private val fragment: JalnoRixFragment) : Consumer<CompleteEvent> {
    override fun accept(t: CompleteEvent) {
        fragment.loadApkFiles()
    }
}
