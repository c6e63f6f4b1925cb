/*
 * On each PayloadEvent, unless owner.isExtractorFolderPresent is true, subscribes to the
 * repository's files() on the main thread. Results go to ListUpdateConsumer and errors go to
 * ErrorLogConsumer.
 */
package actions

import app.event.PayloadEvent
import dv.FileRepository
import kn.AndroidSchedulers
import on.Consumer
import rn.ConsumerObserver

internal class ListRefreshTrigger(private val owner: MainFragment) : Consumer<PayloadEvent> {
    override fun accept(value: PayloadEvent) {
        if (!owner.isExtractorFolderPresent) {
            val observer = ConsumerObserver(
                ListUpdateConsumer(owner),
                ErrorLogConsumer
            )
            (owner.repository.value as FileRepository).files()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            // Adding the observer to owner.disposables lets it be disposed together with the
            // fragment's other subscriptions.
            owner.disposables.add(observer)
        }
    }
}
