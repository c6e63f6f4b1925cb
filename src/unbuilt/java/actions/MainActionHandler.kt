/*
 * Runs one of two actions chosen by type: it opens ManagementActivity from a MainActivity, or it
 * validates a compress dialog's inputs and passes them to the dialog's presenter. The dialog
 * branch rejects a non-ASCII file name. It rejects a non-ASCII password only when ZIP is selected.
 * Each rejection shows a toast and returns with the dialog still open. On success it reads the
 * name, password, format and level from the views, calls the presenter and then dismisses the
 * dialog.
 */
package actions

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.archive.passworddialog.ArchiveFormat
import app.archive.passworddialog.CompressDialogFragment
import app.archive.passworddialog.CompressLevel
import com.google.gson.internal.l_2
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import textutil.isAsciiText
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.management.ManagementActivity

class MainActionHandler(
    private val target: Any,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val activity = target as MainActivity
                activity.startActivity(
                    Intent(
                        activity,
                        ManagementActivity::class.java
                    )
                )
            }

            else -> {
                // The cast is unchecked, so any target other than CompressDialogFragment throws
                // ClassCastException.
                val dialog = target as CompressDialogFragment
                val code = ""
                val isAscii = isAsciiText(dialog.binding.fileNameInput.text.toString().trim())
                if (!isAscii) {
                    val ctx = dialog.context
                    val msg =
                        dialog.context?.getString(R.string.file_name_ascii) ?: code
                    // With a null context no toast is shown, but the branch still returns.
                    if (ctx != null) showToast(ctx, msg)
                    return
                }

                val newPassword = dialog.binding.passwordInput.text.toString().trim()
                val checkedFormatId = dialog.binding.formatGroup.checkedRadioButtonId
                // btnRar4x maps to SEVEN_ZIP and btnRar maps to TAR; when no button is checked,
                // the format falls back to ZIP.
                val selectedFormat = when (checkedFormatId) {
                    R.id.btnZip -> ArchiveFormat.ZIP
                    R.id.btnRar4x -> ArchiveFormat.SEVEN_ZIP
                    R.id.btnRar -> ArchiveFormat.TAR
                    else -> ArchiveFormat.ZIP
                }
                // For example, a non-ASCII password with TAR selected skips this check and is
                // still sent to the presenter.
                val compressPass = ((newPassword.isNotEmpty()) && (selectedFormat == ArchiveFormat.ZIP ))
                if (compressPass && !isAsciiText(newPassword)) {
                    val ctx = dialog.context
                    val msg =
                        dialog.context?.getString(R.string.pass_not_ascii) ?: code
                    if (ctx != null) showToast(ctx, msg)
                    return
                }
                val fileName = dialog.binding.fileNameInput.text
                    .toString()
                    .trim()

                val password = dialog.binding.passwordInput.text
                    .toString()
                    .trim()

                // Repeats the selectedFormat mapping, recomputed from the same radio group.
                val compressFileType = when (dialog.binding.formatGroup.checkedRadioButtonId) {
                    R.id.btnRar -> ArchiveFormat.TAR
                    R.id.btnZip -> ArchiveFormat.ZIP
                    R.id.btnRar4x -> ArchiveFormat.SEVEN_ZIP
                    else -> ArchiveFormat.ZIP
                }

                // When no level is checked, the level falls back to NORMAL.
                val compressLevel = when (dialog.binding.levelGroup.checkedRadioButtonId) {
                    R.id.radFast -> CompressLevel.FAST
                    R.id.radNormal -> CompressLevel.NORMAL
                    R.id.radMax -> CompressLevel.MAXIMUM
                    else -> CompressLevel.NORMAL
                }

                dialog.presenter?.invoke(
                    fileName,
                    password,
                    compressFileType,
                    compressLevel
                )

                // The dialog is dismissed after the presenter runs; a null presenter starts
                // nothing but still closes the dialog.
                dialog.dialog?.dismiss()
            }
        }

    }

    // Cancels the toast still on screen before showing the new one
    private fun showToast(context: Context, message: String) {
        l_2.a?.cancel()
        // Uses the application context, so the toast does not keep the dialog's context alive.
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        // Stored here, so the next showToast call can cancel this toast.
        l_2.a = toast
        toast?.show()
    }
}
