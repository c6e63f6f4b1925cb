/*
 * When invoked with true, shows a compress dialog fragment seeded with the given file names, with
 * a CompressStarter as its presenter.
 */
package actions

import android.os.Bundle
import app.archive.passworddialog.CompressDialogFragment
import vn.velrifen.zip.presentation.ui.main.MainActivity

class CompressDialogShower(private val activity: MainActivity,
    private val fileNames : ArrayList<String>
) : (Boolean) -> Unit {

    override fun invoke(show : Boolean) {
        if(!show){
            return
        }
        val fm = activity.supportFragmentManager
        // The tag check stops repeated calls from stacking a second dialog.
        if (fm.findFragmentByTag("CompressDialog") != null) return

        val fragment = CompressDialogFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("ARGS_LIST_HINT", fileNames)
            }

            presenter = CompressStarter(activity, this)
        }

        try {
            fragment.show(fm, "CompressDialog")
        } catch (e: IllegalStateException) {
            // If show throws, the fragment is added with no container and committed allowing state
            // loss.
            fm.beginTransaction().add(0, fragment, "CompressDialog").commitAllowingStateLoss()
        }
    }
}
