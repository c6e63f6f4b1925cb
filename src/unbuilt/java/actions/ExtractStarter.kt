package actions

import android.content.Intent
import app.archive.passworddialog.OverwriteMode
import app.processing.ProcessingAction
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity

class ExtractStarter(
    private val activity: MainActivity
) : Function4<String, String, OverwriteMode, Boolean, Unit> {
    /**
     * isForeground acts as a one-shot latch. The first call sets it to true and starts
     * ProcessingActivity. Later calls return until it is set back to false.
     */
    override fun invoke(name: String, pass: String, type: OverwriteMode, isExtractHere: Boolean) {
        val startable = !activity.isForeground
        activity.isForeground = startable
        if (!startable) return

        val intent = Intent(activity, ProcessingActivity::class.java)
        intent.putExtra("PROCESS_TYPE", ProcessingAction.EXTRACTING)
        intent.putExtra("EXTRA_FILE_NAME", name)
        intent.putExtra("EXTRACT_TYPE", type)
        intent.putExtra("EXTRA_IS_EXTRACT_HERE", isExtractHere)
        intent.putExtra("EXTRA_PASSWORD_EXTRACT", pass)
        activity.startActivity(intent)
    }
}
