/*
 * Launches ProcessingActivity in compressing mode with the name, password, format and level chosen
 * in a compress dialog. The activity's isForeground flag guards the launch: the first call sets
 * it, and later calls return early until other code clears it.
 */
package vn.velrifen.zip.presentation.ui.main

import android.content.Intent
import vn.velrifen.zip.presentation.ui.processing.ProcessType
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.widget.dialog.CompressDialog
import vn.velrifen.zip.presentation.widget.dialog.CompressLevel
import vn.velrifen.zip.presentation.widget.dialog.CompressType

class CompressStarter(
    private val activity: MainActivity,
    private val dialog: CompressDialog
) : Function4<String, String, CompressType, CompressLevel, Unit> {
    override fun invoke(fileName: String, password: String, compressType: CompressType, compressLevel: CompressLevel) {
        val startable = !activity.isForeground
        if (!startable) return
        // Set before the intent is built, so a second call made during the launch finds the flag
        // set and returns.
        activity.isForeground = true

        val intent = Intent(activity, ProcessingActivity::class.java)
        intent.putExtra("PROCESS_TYPE", ProcessType.COMPRESSING)
        intent.putExtra("EXTRA_FILE_NAME", fileName)
        intent.putExtra("EXTRA_PASS_WORD", password)
        intent.putExtra("COMPRESS_TYPE", compressType)
        intent.putExtra("COMPRESS_LEVEL", compressLevel)
        // The launch goes through the dialog's startActivity, not the activity's.
        dialog.startActivity(intent)
    }
}
