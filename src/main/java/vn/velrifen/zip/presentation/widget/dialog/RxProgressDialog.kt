/*
 * Wraps an RxJava Single so that a non-cancelable progress dialog stays visible while it runs.
 * applyDialog creates the dialog if none exists, shows it on subscription, and dismisses and
 * clears it when the Single terminates or is disposed.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.content.Context

import io.reactivex.rxjava3.core.SingleTransformer

import vn.velrifen.zip.R

class RxProgressDialog(val context: Context, var dialog: ProgressDialog? = null) {

    /**
     * The dialog is created when applyDialog is called, not on subscribe; because doFinally sets
     * it to null, a second subscription through the same transformer shows nothing unless
     * applyDialog is called again.
     */
    fun <T : Any> applyDialog(): SingleTransformer<T, T> {
        createDialog(context)
        return SingleTransformer {
            it.doOnSubscribe {
                if (dialog != null) {
                    if (!dialog!!.isShowing) {
                        dialog!!.show()
                    }
                }
            }.doFinally {
                if (dialog != null) {
                    if (dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
                dialog = null
            }
        }
    }


    private fun createDialog(context: Context) {
        if (dialog == null) {
            dialog = ProgressDialog(context, R.style.ProgressDialog)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }
}
