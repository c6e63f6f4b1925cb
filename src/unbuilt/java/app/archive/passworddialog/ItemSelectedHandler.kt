/*
 * Hint-list click callback that marks the clicked position in hintAdapter, then clears
 * edtOutputName and fills it with the chosen item's name.
 */
package app.archive.passworddialog

import app.adapter.HintAdapter

class ItemSelectedHandler(
    private val fragment: CompressDialogFragment
) : (Int, HintAdapter.HintItem) -> Unit {

    override fun invoke(position: Int, item: HintAdapter.HintItem) {
        fragment.hintAdapter.selectPosition(position)
        fragment.binding.edtOutputName.setText("")
        fragment.binding.edtOutputName.setText(item.name)
    }
}
