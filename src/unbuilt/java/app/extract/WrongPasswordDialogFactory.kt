/*
 * Builds a non-cancelable PasswordDialogFragment for a file whose password was rejected. The file
 * name and the wrong_password message go in as the ARGS_FILE_NAME and ARGS_MESSAGE arguments. The
 * submit and cancel actions are bound to the ArchiveActivity, and the submit action also gets the
 * file name.
 */
package app.extract

import actions.PasswordCancelAction
import android.os.Bundle
import callbacks.PasswordSubmitAction
import app.archive.passworddialog.PasswordDialogFragment
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class WrongPasswordDialogFactory(val fileName: String, val context: ArchiveActivity) : () -> PasswordDialogFragment {
    override fun invoke(): PasswordDialogFragment {
        val message = context.getString(R.string.wrong_password)
        val fileName2 = fileName
        val passwordDialogFragment = PasswordDialogFragment()
        val bundle = Bundle()
        bundle.putString("ARGS_FILE_NAME", fileName2)
        bundle.putString("ARGS_MESSAGE", message)
        passwordDialogFragment.arguments = bundle
        passwordDialogFragment.setCancelable(false)
        passwordDialogFragment.onSubmit = PasswordSubmitAction(1, context, fileName2)
        passwordDialogFragment.onCancel = PasswordCancelAction(context, 1)
        return passwordDialogFragment
    }
}
