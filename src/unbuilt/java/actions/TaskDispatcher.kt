/*
 * Runs one of three actions chosen by kind. Kind 0 builds archive-name hints from the activity's
 * selection, then shows either a duplicate-name dialog or the compress dialog. Kind 1 reads a
 * password dialog's message argument, and any other kind wraps a work database in a DAO. The
 * payload is cast to the type each branch expects, so a payload that does not match its kind
 * throws ClassCastException.
 */
package actions

import android.os.Bundle
import androidx.work.impl.WorkDatabase_Impl
import app.archive.passworddialog.CheckFileSameDialog
import app.archive.passworddialog.CompressDialogFragment
import app.archive.passworddialog.PasswordDialogFragment
import app.util2.TimeFormatter
import naming.isValidName
import vn.velrifen.zip.presentation.ui.main.MainActivity
import workdb.WorkDatabaseDao

class TaskDispatcher(
    private val payload: Any,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = payload as MainActivity
                val selectedItems =  activity.selectedItems
                val hintList = arrayListOf<String>()
                // With no selection, the fallback name still goes through isValidName and becomes
                // the first hint if it passes.
                val firstFileName = selectedItems.firstOrNull()?.name ?: "ZE_1102"
                if (firstFileName.isValidName()) {
                    var processedName = firstFileName
                    // The name is cut at the first dot only when that dot is not at index 0, so
                    // "photo.tar.gz" becomes "photo" while ".hidden" stays whole.
                    if (processedName.indexOf(".") > 0) {
                        processedName = processedName.substring(0, processedName.indexOf("."))
                    }
                    hintList.add(processedName + "_" + TimeFormatter.formatDate(System.currentTimeMillis()))

                    // The last three selected items, or all of them if there are fewer, add their
                    // bare names as further hints, so a single selected item appears twice.
                    val lastThreeItems =  selectedItems.takeLast(3)

                    val validNames = lastThreeItems.filter { it.name.isValidName() }.map {
                        var name = it.name
                        if (name != null && name.indexOf(".") > 0) {
                            name = name.substring(0, name.indexOf("."))
                        }
                        // A null name falls back to a timestamped placeholder.
                        name ?: "Extracted-${System.currentTimeMillis()}"
                    }
                    hintList.addAll(validNames)
                }
                // These four fixed hints are added whether or not the selection produced any.
                hintList.add("ZE_${TimeFormatter.formatDate(System.currentTimeMillis())}")
                hintList.add("ZE_${TimeFormatter.formatDateTimeSeconds(System.currentTimeMillis())}")
                hintList.add("ZipExtractor_${TimeFormatter.formatDate(System.currentTimeMillis())}")
                hintList.add("ZipExtractor_${TimeFormatter.formatDateTimeSeconds(System.currentTimeMillis())}")

                // Several selected items share the same key
                val hasDuplicates = selectedItems.groupingBy { it.name }.eachCount().any { it.value > 1 }
                // When names repeat, the duplicate dialog is shown instead, and the hints go to a
                // CompressDialogShower set as its item adapter.
                if (hasDuplicates) {
                    val fm = activity.supportFragmentManager

                    // This returns early if that dialog is already attached, so repeated calls do
                    // not stack copies.
                    if (fm.findFragmentByTag("CheckFileSameDialog") != null) return Unit

                    CheckFileSameDialog().apply {
                        arguments = Bundle()
                        itemAdapter = CompressDialogShower(activity, hintList)
                    }.apply {
                        try {
                            show(fm, "CheckFileSameDialog")
                        } catch (e: IllegalStateException) {
                            fm.beginTransaction().add(this, "CheckFileSameDialog").commitAllowingStateLoss()
                        }
                    }
                } else {
                    val fm = activity.supportFragmentManager
                    val existingDialog = fm.findFragmentByTag("CompressDialog")
                    // No new compress dialog is created while one with this tag exists.
                    if (existingDialog == null) {
                        val compressDialog = CompressDialogFragment()
                        val args = Bundle().apply {
                            putStringArrayList("ARGS_LIST_HINT", hintList)
                        }
                        compressDialog.arguments = args
                        compressDialog.presenter = CompressStarter(activity, compressDialog)
                        try {
                            compressDialog.show(fm, "CompressDialog")
                        } catch (e: IllegalStateException) {
                            fm.beginTransaction().add(compressDialog, "CompressDialog").commitAllowingStateLoss()
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val dialog = payload as PasswordDialogFragment
                // A missing arguments bundle or message yields an empty string.
                return dialog.arguments?.getString("ARGS_MESSAGE") ?: ""
            }
            else -> {
                val db = payload as WorkDatabase_Impl
                return WorkDatabaseDao(db)
            }
        }
    }
}
