/*
 * Extensions for views and fragments: throttled click handling, showing a dialog at most once per
 * tag, visibility toggles and combining boolean validation streams. click and validateAll return
 * Disposables the caller must dispose, and both log stream errors through LogErrorSubscriber.
 */
package vn.velrifen.zip.presentation.extension

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Example: clicks at 0, 200 and 600 ms run onClick at 0 and 600 only.
 */
const val CLICK_COOL_DOWN_MS = 500L

/**
 * Only the first click in each CLICK_COOL_DOWN_MS window runs onClick. The caller must dispose the
 * result.
 */
fun View.click(onClick: () -> Unit): Disposable =
    clicks().throttleFirst(CLICK_COOL_DOWN_MS, TimeUnit.MILLISECONDS).subscribe(InvokeConsumer(onClick), LogErrorSubscriber)


/**
 * createDialog is called only when no fragment with this tag exists, so repeat calls add nothing.
 */
fun showOnce(fragmentManager: FragmentManager, tag: String, createDialog: () -> DialogFragment) {
    if (fragmentManager.findFragmentByTag(tag) == null) {
        val dialog = createDialog()
        try {
            dialog.show(fragmentManager, tag)
        } catch (_: IllegalStateException) {
            fragmentManager.beginTransaction()
                .add(dialog, tag)
                .commitAllowingStateLoss()
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * onResult gets true while the latest value of every source is true.
 */
fun validateAll(vararg sources: Observable<Boolean>, onResult: (Boolean) -> Unit): Disposable =
    Observable.combineLatest(sources.toList()) { values -> values.all { it == true } }
        .subscribe(onResult, LogErrorSubscriber)

/**
 * Both overloads compile to static methods taking an Observable array and a function, so this JVM
 * name keeps their signatures apart.
 */
@JvmName("validateAllOf")
fun Array<Observable<Boolean>>.validateAll(onResult: (Boolean) -> Unit): Disposable =
    validateAll(*this, onResult = onResult)
