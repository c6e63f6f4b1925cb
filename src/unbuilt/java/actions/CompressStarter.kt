package actions

import android.content.Intent
import app.archive.passworddialog.ArchiveFormat
import app.archive.passworddialog.CompressDialogFragment
import app.archive.passworddialog.CompressLevel
import app.processing.ProcessingAction
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity

class CompressStarter(
    private val activity: MainActivity,
    private val dialog: CompressDialogFragment
) : Function4<String, String, ArchiveFormat, CompressLevel, Unit> {
    override fun invoke(fileName: String, password: String, compressType: ArchiveFormat, compressLevel: CompressLevel) {
        // This is the same isForeground latch that ExtractStarter uses. Whichever starts first
        // blocks the other until the flag is reset.
        val startable = !activity.isForeground
        activity.isForeground = startable
        if (!startable) return

        val intent = Intent(activity, ProcessingActivity::class.java)
        intent.putExtra("PROCESS_TYPE", ProcessingAction.COMPRESSING)
        intent.putExtra("EXTRA_FILE_NAME", fileName)
        intent.putExtra("EXTRA_PASS_WORD", password)
        intent.putExtra("COMPRESS_TYPE", compressType)
        intent.putExtra("COMPRESS_LEVEL", compressLevel)
        // The activity is started from the dialog fragment, not from the activity.
        dialog.startActivity(intent)
    }
}
