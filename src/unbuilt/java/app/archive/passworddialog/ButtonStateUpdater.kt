/*
 * Callback that takes a validity flag from CompressDialogFragment and shows it in the UI. It
 * enables or disables btnCompress and swaps the file-name field's border between the normal and
 * error drawables.
 */
package app.archive.passworddialog

import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class ButtonStateUpdater(
    private val fragment: CompressDialogFragment
) : (Boolean) -> Unit {

    override fun invoke(isEnable: Boolean) {
        fragment.binding!!.btnCompress.isEnabled = isEnable
        if (isEnable) {
            fragment.binding!!.edtFileName.background =
                fragment.resources.getDrawable(R.drawable.border_box_dialog)
        } else {
            fragment.binding!!.edtFileName.background =
                fragment.resources.getDrawable(R.drawable.border_box_error_dialog)
        }
    }
}
