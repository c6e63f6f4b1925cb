/*
 * Shows alert dialogs in two ways: showAlert and showAlert3 build an AlertDialogFragment and add
 * it to a FragmentManager under the tag of a DialogFragmentTagInfo, while showGeneralDialog shows
 * a plain AlertDialog on a Context. The fragment overloads differ only in their title and message
 * forms and their buttons. Each one skips the call when its tag is already present, so there is at
 * most one dialog per tag.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.widget.dialog.AlertDialogFragment.Builder

object DialogUtils {
    /**
     * info.tag becomes the fragment tag and info.id becomes the builder's dialog id.
     */
    val DIALOG_INSTALL_APK: DialogFragmentTagInfo = DialogFragmentTagInfo("DIALOG_INSTALL_APK")
    val DIALOG_CONFIRM_DELETE = DialogFragmentTagInfo("DIALOG_CONFIRM_DELETE")
    val DIALOG_WRONG_PASSWORD = DialogFragmentTagInfo("DIALOG_WRONG_PASSWORD")
    val DIALOG_ERROR_FRAGMENT = DialogFragmentTagInfo("DIALOG_ERROR_FRAGMENT")
    val DIALOG_STORAGE_PERMISSION: DialogFragmentTagInfo = DialogFragmentTagInfo("DIALOG_STORAGE_PERMISSION")
    val DIALOG_ERROR: DialogFragmentTagInfo = DialogFragmentTagInfo("DIALOG_ERROR")

    /**
     * Takes the title and message as resources; callers who omit info all share the
     * DIALOG_CONFIRM_DELETE tag, so the second one is skipped while the first is shown.
     */
    fun showAlert(
        fm: FragmentManager,
        info: DialogFragmentTagInfo = DIALOG_CONFIRM_DELETE,
        @StringRes title: Int = R.string.error,
        @StringRes message: Int,
        @StringRes positiveButtonTitle: Int = R.string.ok,
        @StringRes negativeButtonTitle: Int = R.string.cancel
    ) {
        // For example, a second tap before the first dialog is dismissed returns here.
        if (fm.findFragmentByTag(info.tag) != null) return
        val fragment: AlertDialogFragment = Builder()
            .setDialogId(info.id)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle)
            .setNegativeButton(negativeButtonTitle)
            .setCancelable(false)
            .create()
        // Allows the add after the host has saved its state, at the risk that the dialog is lost
        // on restore.
        fm.beginTransaction().add(fragment, info.tag).commitAllowingStateLoss()
    }

    /**
     * Same as above, but sets no title on the builder.
     */
    fun showAlert(
        fm: FragmentManager,
        info: DialogFragmentTagInfo = DIALOG_CONFIRM_DELETE,
        @StringRes message: Int,
        @StringRes positiveButtonTitle: Int = R.string.ok,
        @StringRes negativeButtonTitle: Int = R.string.cancel
    ) {
        if (fm.findFragmentByTag(info.tag) != null) return
        val fragment: AlertDialogFragment = Builder()
            .setDialogId(info.id)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle)
            .setNegativeButton(negativeButtonTitle)
            .setCancelable(false)
            .create()
        fm.beginTransaction().add(fragment, info.tag).commitAllowingStateLoss()
    }


    /**
     * Takes the message as a literal String and the title as a resource.
     */
    fun showAlert(
        fm: FragmentManager,
        info: DialogFragmentTagInfo = DIALOG_CONFIRM_DELETE,
        message: String,
        @StringRes title: Int,
        @StringRes positiveButtonTitle: Int = R.string.ok,
        @StringRes negativeButtonTitle: Int = R.string.cancel
    ) {
        if (fm.findFragmentByTag(info.tag) != null) return
        val fragment: AlertDialogFragment = Builder()
            .setDialogId(info.id)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle)
            .setNegativeButton(negativeButtonTitle)
            .setCancelable(false)
            .create()
        fm.beginTransaction().add(fragment, info.tag).commitAllowingStateLoss()
    }

    /**
     * Has a single OK button and the default tag DIALOG_WRONG_PASSWORD; the message is a literal
     * String.
     */
    fun showAlert(
        fm: FragmentManager,
        info: DialogFragmentTagInfo = DIALOG_WRONG_PASSWORD,
        message: String
    ) {
        if (fm.findFragmentByTag(info.tag) != null) return
        val fragment = Builder()
            .setDialogId(info.id)
            .setMessage(message)
            .setPositiveButton(R.string.ok)
            .setCancelable(false)
            .create()
        fm.beginTransaction().add(fragment, info.tag).commitAllowingStateLoss()
    }

    /**
     * Resource-message counterpart of the String overload above, with the same single OK button
     * and default tag.
     */
    fun showAlert3(
        fm: FragmentManager,
        info: DialogFragmentTagInfo = DIALOG_WRONG_PASSWORD,
        @StringRes message: Int
    ) {
        if (fm.findFragmentByTag(info.tag) != null) return
        val fragment = Builder()
            .setDialogId(info.id)
            .setMessage(message)
            .setPositiveButton(R.string.ok)
            .setCancelable(false)
            .create()
        fm.beginTransaction().add(fragment, info.tag).commitAllowingStateLoss()
    }

    /**
     * Uses no FragmentManager or tag check, so repeated calls stack dialogs and none is re-added
     * after recreation.
     */
    fun showGeneralDialog(
        context: Context,
        @StringRes titleResId: Int? = null,
        @StringRes messageResId: Int,
        @StringRes cancelBtnId: Int? = null,
        cancelListener: (() -> Unit)? = null,
        @StringRes okBtnId: Int = R.string.btn_ok,
        okListener: (() -> Unit)? = null
    ) {
        // A null title falls back to R.string.empty_string; back or outside taps cancel the dialog
        // without running either listener.
        val builder = AlertDialog.Builder(context)
            .setTitle(titleResId ?: R.string.empty_string)
            .setMessage(messageResId)
            .setPositiveButton(okBtnId) {_, _ ->
                okListener?.invoke()
            }
            .setCancelable(true)

        // The negative button exists only when cancelBtnId is given; otherwise cancelListener is
        // never called.
        if (cancelBtnId != null) {
            builder.setNegativeButton(cancelBtnId) { _, _ ->
                cancelListener?.invoke()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }
}
