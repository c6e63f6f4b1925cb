package vn.velrifen.zip.presentation.ui.base

import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel {

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Uses clear rather than dispose, so subscriptions can still be added afterwards.
     */
    open fun onCleared() {
        compositeDisposable.clear()
    }

    fun stopAll() {
        compositeDisposable.clear()
    }
}
