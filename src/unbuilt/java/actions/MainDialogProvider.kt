/*
 * Returns a value chosen by providerType. It can show a delete confirmation for the activity's
 * selected items and return Unit, fetch from a ProviderHolder's provider, or read the file name
 * argument of a PasswordDialogFragment. Each branch casts target to its expected type without a
 * check, so a mismatched pair throws ClassCastException.
 */
package actions

import android.os.Bundle
import app.archive.passworddialog.ConfirmDeleteDialogFragment
import app.archive.passworddialog.PasswordDialogFragment
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import inject.ProviderHolder
import vn.velrifen.zip.presentation.ui.main.MainActivity

class MainDialogProvider (
    private val target : Any,
    private val providerType : Int
): () -> Any? {

    override fun invoke(): Any? {
        when (providerType) {
            0 -> {
                val activity = target as MainActivity
                val items = activity.selectedItems

                // More than one item fills the count template, so 3 selected items format the
                // multi message with 3. Otherwise the first item's name fills the single template,
                // or an empty name when nothing is selected.
                val messageContent = if (items.size > 1) {
                    val template = activity.getString(R.string.text_message_delete_multi)
                    String.format(template, items.size)
                } else {
                    val template = activity.getString(R.string.text_message_delete)
                    val firstName = items.firstOrNull()?.name ?: ""
                    String.format(template, firstName)
                }

                val dialog = ConfirmDeleteDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("TXT_MESSAGE", messageContent)
                    }
                }

                dialog.show(activity.supportFragmentManager, "ConfirmDeleteDialog")
                return Unit
            }

            1 -> {
                return (target as ProviderHolder).provider.get()

            }

            else -> {
                val dialog = target as PasswordDialogFragment
                val code = ""
                // Missing arguments or a missing key fall back to code.
                return dialog.arguments?.getString("ARGS_FILE_NAME") ?: code

            }
        }
    }

}
