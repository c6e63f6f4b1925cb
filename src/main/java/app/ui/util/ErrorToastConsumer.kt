/*
 * Handles an RxJava error by disposing the shared CompositeDisposable if it is still live, then
 * showing the throwable's message in a long Toast.
 */
package app.ui.util

import android.content.Context
import android.widget.Toast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class ErrorToastConsumer (private val context: Context, private val disposable: CompositeDisposable) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (!disposable.isDisposed) disposable.dispose()
        Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
    }
}
