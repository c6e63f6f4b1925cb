/*
 * Shows the progress of a delete, compress or extract job started from this screen and moves on to
 * a congratulation screen when the job is done. onCreate reads the operation from the
 * "PROCESS_TYPE" extra into processType. That value sets the toolbar title, picks which start call
 * startWork makes with options from other extras, and picks the label used in progress updates.
 * The overridden BaseWorkerActivity hooks receive the progress counts and the completion. The
 * screen is kept awake while shown, and on destroy a ReloadUIEvent is posted on RxBus.
 */
package vn.velrifen.zip.presentation.ui.processing

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityProcessingBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseWorkerActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.widget.dialog.CompressLevel
import vn.velrifen.zip.presentation.widget.dialog.CompressType
import vn.velrifen.zip.presentation.widget.dialog.ExtractType
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus

class ProcessingActivity : BaseWorkerActivity() {
    //region Properties
    //region Variables
    private lateinit var binding: ActivityProcessingBinding
    /**
     * Stays null if the extra is missing or of another type; every when below then takes its empty
     * branch and no work is started.
     */
    private var processType: ProcessType? = null
    //endregion
    //endregion

    //region Overridden functions
    //region BaseWorkerActivity's callbacks
    override fun openCongratulationScreen() {
        // Uses the field when onCreate has set it; otherwise it reads the same extra again
        // directly.
        val operation =
            processType ?: (intent.getSerializableExtra("PROCESS_TYPE") as ProcessType)

        // The preference flag is set at once, before the delayed navigation is scheduled.
        appPreference.isCongratulation = true

        // Posted on the main looper, so navigation runs on the UI thread 300 ms after the work
        // has finished.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({
            gotoCongratulationScreen(
                operation
            )
        }, 300)
    }

    @SuppressLint("SetTextI18n")
    override fun updateCurrentWork(total: Int, current: Int) {
        // The title shows a count, e.g. total 5 and current 2 while COMPRESSING gives the
        // compressing text followed by " (2/5)".
        when (processType) {
            ProcessType.DELETING -> {
                binding.tvTitle.text = getString(R.string.text_deleting) + " ($current/$total)"
            }

            ProcessType.COMPRESSING -> {
                binding.tvTitle.text = getString(R.string.text_compressing) + " ($current/$total)"
            }

            ProcessType.EXTRACTING -> {
                binding.tvTitle.text = getString(R.string.text_extracting) + " ($current/$total)"
            }

            else -> {
                // Not supported
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateStateProcess(percent: Int, fileName: String, total: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // total 100 and percent 40 the bar sits at 40 of 100 and the label reads "40%". The label
        // always shows the raw percent, whatever total is.
        binding.prgProcessing.max = total
        binding.prgProcessing.progress = percent
        binding.tvFileNameProcessing.text = fileName
        binding.tvCurrentProgress.text = "$percent%"
    }

    override fun onDialogResult(dialogId: Int, dialog: DialogInterface?, which: Int) {
        super.onDialogResult(dialogId, dialog, which)
    }

    /**
     * moveTaskToBack(true) sends the whole task behind other apps without finishing this activity.
     */
    fun moveToBackground() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops the device from sleeping during long jobs while this window is shown; onDestroy
        // clears the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.tvToolbarTitle.text = getString(R.string.text_processing)
        // The back button is hidden here, so its handler below runs only if something shows it
        // again.
        binding.toolBar.btnBack.visibility = View.GONE

        compositeDisposable.addAll(
            binding.toolBar.btnBack.click {
                // As task root, finishing would leave no screen beneath, so the main screen is
                // opened first.
                if (isTaskRoot) {
                    gotoMainScreen()
                } else {
                    finish()
                }
            },
            binding.btnRunBackground.click {
                // The running work shows its progress in the notification from now on.
                appPreference.runInBackground = true
                finish()
            }
        )

        run {
            val obj = intent.getSerializableExtra("PROCESS_TYPE")
            // The is-check leaves processType null for a missing or wrong-typed extra instead of
            // throwing.
            if (obj is ProcessType) {
                processType = obj
            }
        }

        // Replaces the generic processing title set above with one for the specific operation.
        when (processType) {
            ProcessType.DELETING -> {
                binding.toolBar.tvToolbarTitle.text =
                    getString(R.string.text_deleting)
            }

            ProcessType.COMPRESSING -> {
                binding.toolBar.tvToolbarTitle.text =
                    getString(R.string.text_compress_file)
            }

            ProcessType.EXTRACTING -> {
                binding.toolBar.tvToolbarTitle.text =
                    getString(R.string.text_extract_file)
            }

            else -> {
                // Not supported
            }
        }
        binding.viewAds.loadAds("YOUR_NATIVE_AD_UNIT_ID")
        // A recreated screen keeps the work it already started.
        if (savedInstanceState == null) startWork()
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Sent on every destroy, including the finish after success and a recreation on
        // configuration change.
        RxBus.send(ReloadUIEvent())
        super.onDestroy()
    }
    //endregion
    //endregion

    private fun startWork() {
        // Missing string extras become empty strings through orEmpty.
        val fileName = intent.getStringExtra("EXTRA_FILE_NAME").orEmpty()
        when (processType) {
            ProcessType.DELETING -> startDeleteAllFile()

            // The safe casts let a missing or wrong-typed option fall back to ZIP and NORMAL.
            ProcessType.COMPRESSING -> startCompressAllFile(
                fileName,
                intent.getStringExtra("EXTRA_PASS_WORD").orEmpty(),
                intent.getSerializableExtra("COMPRESS_TYPE") as? CompressType ?: CompressType.ZIP,
                intent.getSerializableExtra("COMPRESS_LEVEL") as? CompressLevel ?: CompressLevel.NORMAL
            )

            // The password is read under a different key than the compress password, so callers
            // must use the matching key.
            ProcessType.EXTRACTING -> startExtractAllFile(
                fileName,
                intent.getStringExtra("EXTRA_PASSWORD_EXTRACT").orEmpty(),
                intent.getSerializableExtra("EXTRACT_TYPE") as? ExtractType
                    ?: ExtractType.ASK_BEFORE_OVERWRITE
            )

            else -> {}
        }
    }

    private fun gotoCongratulationScreen(processType: ProcessType) {
        // Finishing after starting the next screen means back from there does not return to this
        // progress screen.
        startActivity(CongratulationActivity.createIntent(this, processType))
        finish()
    }

    private fun gotoMainScreen() {
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    companion object {
        /**
         * Only the process type is put here. The file name, password and option extras that
         * startWork reads must be added to the returned intent by the caller.
         */
        fun createIntent(context: Context, processType: ProcessType): Intent =
            Intent(context, ProcessingActivity::class.java).putExtra("PROCESS_TYPE", processType)
    }
}
