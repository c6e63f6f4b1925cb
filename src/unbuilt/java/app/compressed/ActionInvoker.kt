/*
 * Runs one of three actions when invoked with no arguments, chosen by the type code. Type 0 opens
 * the compressed-files filter menu, type 1 refreshes MainActivity's state, and any other value
 * submits the extract dialog. The target is cast to the class that its type implies, so a
 * mismatched pair throws ClassCastException at invoke time. CompressedFilesFragment creates type 0
 * for its filter button's throttled clicks.
 */
package app.compressed

import android.content.Context
import android.widget.Toast
import app.archive.passworddialog.ExtractDialogFragment
import app.archive.passworddialog.OverwriteMode
import actions.ExtractStarter
import com.google.gson.internal.l_2
import crashlog.CrashReporter
import databinding.ExtractDialogBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import textutil.SqlUtils
import validation.AsciiChecker
import vn.velrifen.zip.presentation.ui.main.MainActivity

class ActionInvoker(private val target: Any, private val type: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke() {
        when (type) {
            0 -> {
                val target = target as CompressedFilesFragment
                // Catching Exception also covers a null binding, because the !! throws
                // NullPointerException. The failure is sent to the crash reporter with its message
                // instead of propagating.
                try {
                    val b = target.binding!!
                    target.showFilterMenu(b.toolbar.filterButton)
                } catch (e: Exception) {
                    CrashReporter.getInstance()
                        .recordException(Throwable(SqlUtils.concat("Show popup menu error ", e.message)))
                }
            }
            1 -> {
                val target = target as MainActivity
                target.updateState()
            }
            else -> {
                val target = target as ExtractDialogFragment
                val b: ExtractDialogBinding = target.binding!!
                // If the trimmed file name has any non-ASCII character, extraction is blocked and
                // only a toast is shown. The dialog stays open.
                if (!AsciiChecker.isAscii(b.fileName.text.toString().trim())) {
                    val ctx: Context? = target.context
                    val textContext: Context? = target.context
                    var msg: String? = if (textContext !== null) textContext.getString(R.string.file_name_ascii) else null
                    if (msg == null) {
                        msg = ""
                    }
                    if (ctx !== null) {
                        // The Toast kept in l_2.a is cancelled and the new one is stored in its
                        // place. Repeated taps therefore show one message at a time rather than
                        // queueing.
                        val previousToast: Toast? = l_2.a
                        if (previousToast !== null) {
                            previousToast.cancel()
                        }
                        val toast: Toast? = Toast.makeText(ctx.applicationContext, msg, Toast.LENGTH_SHORT)
                        l_2.a = toast
                        if (toast !== null) {
                            toast.show()
                        }
                    }
                } else {
                    val fileName: String = target.binding!!.fileName.text.toString().trim()
                    val id = target.binding!!.radioGroup.checkedRadioButtonId
                    // An unchecked group reports -1, which falls back to ASK_BEFORE_OVERWRITE like
                    // any unlisted id.
                    val overwriteMode: OverwriteMode =
                        when (id) {
                            R.id.btnAskBeforeOver -> OverwriteMode.ASK_BEFORE_OVERWRITE
                            R.id.btnOverWithoutPrompt -> OverwriteMode.OVERWRITE_WITHOUT_PROMPT
                            R.id.btnSkipSettingFiles -> OverwriteMode.SKIP_EXISTING_FILES
                            else -> OverwriteMode.ASK_BEFORE_OVERWRITE
                        }

                    val checked: Boolean = target.binding!!.checkBox.isChecked
                    val password: String = target.binding!!.passwordInput.text.toString().trim()
                    // The extraction request goes to the controller only if one is set, but the
                    // dialog below is dismissed in either case.
                    val archiveHandler: ExtractStarter? = target.controller
                    if (archiveHandler !== null) {
                        archiveHandler.start(fileName, password, overwriteMode, checked)
                    }

                    val extractDialog = target.dialog
                    if (extractDialog !== null) {
                        extractDialog.dismiss()
                    }
                }
            }
        }
    }
}
