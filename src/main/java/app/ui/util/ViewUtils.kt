package app.ui.util

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.rx.ViewClickSource
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Only the first click in each CLICK_COOL_DOWN_MS window runs onClick. The caller must dispose the
 * result.
 */
internal fun View.throttledClicks(onClick: () -> Unit): Disposable =
    ViewClickSource(this).throttleFirst(CLICK_COOL_DOWN_MS, TimeUnit.MILLISECONDS).subscribe(InvokeConsumer(onClick), LogErrorSubscriber)


internal fun FragmentManager.showDialogIfAbsent(tag: String, createDialog: () -> DialogFragment) {
    if (findFragmentByTag(tag) == null) {
        val dialog = createDialog()
        try {
            dialog.show(this, tag)
        } catch (_: IllegalStateException) {
            beginTransaction()
                .add(dialog, tag)
                .commitAllowingStateLoss()
        }
    }
}
