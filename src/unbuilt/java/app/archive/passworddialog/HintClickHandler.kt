/*
 * Handles a hint tap in ExtractDialogFragment by marking that hint selected and replacing the name
 * field's text with it.
 */
package app.archive.passworddialog

import hint.HintAdapter.HintItem

class HintClickHandler(
    private val fragment: ExtractDialogFragment
) : (Int, HintItem) -> Unit {

    override fun invoke(position: Int, item: HintItem) {
        fragment.hintAdapter.select(position)
        fragment.binding!!.edtName.setText("")
        fragment.binding!!.edtName.setText(item.text)
    }
}
