/*
 * Gives view models one shared disposable container, emptied on onCleared or stopAll; clearing
 * keeps it reusable for new subscriptions.
 */
package vn.velrifen.zip.presentation.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        compositeDisposable.clear()
    }

    fun stopAll() {
        compositeDisposable.clear()
    }
}
