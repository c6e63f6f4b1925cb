package vn.velrifen.zip.presentation.widget.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The one event path of the app: workers, dialogs and screens send RxEvents here, and each
 * subscriber receives the events of the class it asks for.
 */
object RxBus {
    private val publisher = PublishSubject.create<RxEvent>().toSerialized()

    fun send(event: RxEvent) {
        publisher.onNext(event)
    }

    fun <T : RxEvent> toObservable(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
