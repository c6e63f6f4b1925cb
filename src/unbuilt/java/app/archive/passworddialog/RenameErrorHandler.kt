/*
 * Failure callback for a rename. It logs the error and passes a wrapped Throwable to ne.d_2.a().b.
 * It then toasts the message, clears the running flag that renameFile set, publishes TerminalEvent
 * and dismisses the dialog.
 */
package app.archive.passworddialog

import android.content.Context
import android.widget.Toast
import app.event.EventStream
import app.event.TerminalEvent

class RenameErrorHandler(
    private val context: Context,
    private val fragment: RenameFileDialog
) : on.d_2<Throwable> {

    override fun accept(throwable: Throwable) {
        wu.a_2.a.d(throwable)
        ne.d_2.a().b(Throwable("Rename file fail ${throwable.message}"))
        // A null message toasts an empty string rather than failing.
        val msg = throwable.message ?: ""
        // Replace the toast that may still be showing
        com.google.gson.internal.l_2.a?.cancel()
        val toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
        com.google.gson.internal.l_2.a = toast
        toast?.show()
        fragment.loadingViewModel.setProcessRunning(false)
        EventStream.publish(TerminalEvent())
        fragment.dialog?.dismiss()
    }
}
