/*
 * Launches ProcessingActivity in extracting mode with the archive name, password, extract type and
 * whether to extract in place. Like the compress launcher, it returns early while isForeground is
 * set and sets that flag itself before starting.
 */
package vn.velrifen.zip.presentation.ui.main

import android.content.Intent
import vn.velrifen.zip.presentation.ui.processing.ProcessType
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.widget.dialog.ExtractType

class ExtractStarter(
    private val activity: MainActivity
) : Function4<String, String, ExtractType, Boolean, Unit> {
    override fun invoke(name: String, pass: String, type: ExtractType, isExtractHere: Boolean) {
        val startable = !activity.isForeground
        if (!startable) return
        activity.isForeground = true

        val intent = Intent(activity, ProcessingActivity::class.java)
        intent.putExtra("PROCESS_TYPE", ProcessType.EXTRACTING)
        intent.putExtra("EXTRA_FILE_NAME", name)
        intent.putExtra("EXTRACT_TYPE", type)
        intent.putExtra("EXTRA_IS_EXTRACT_HERE", isExtractHere)
        // The password goes under EXTRA_PASSWORD_EXTRACT, not the EXTRA_PASS_WORD key used when
        // compressing.
        intent.putExtra("EXTRA_PASSWORD_EXTRACT", pass)
        activity.startActivity(intent)
    }
}
