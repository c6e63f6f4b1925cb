/*
 * Shows short toasts from a string resource or plain text, keeping only the latest toast so each
 * new message replaces the one still on screen.
 */
package vn.velrifen.zip.presentation.widget.toast

import android.content.Context
import android.widget.Toast

object ToastUtil {

    private var toast: Toast? = null

    fun showToast(context: Context?, msgResId: Int) {
        if (context == null) {
            return
        }
        // Cancel first so messages don't queue behind the previous one.
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, msgResId, Toast.LENGTH_SHORT)
        toast?.show()
    }

    fun showToast(context: Context?, msg: String) {
        if (context == null) {
            return
        }
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
        toast?.show()
    }
}
