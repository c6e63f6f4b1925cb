package vn.velrifen.zip.presentation.ui.processing

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.extract.ExtractActivity
import databinding.ProcessingBinding
import dialog.PasswordDialog
import app.event.EventStream
import app.event.TerminalEvent
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import org.koin.android.ext.android.inject
import repository.FileRepository
import scheduling.WorkerSchedulers
import uithread.UiSchedulers
import util.WindowUtils
import util.throttledClicks

class ProcessingActivity : ExtractActivity() {
    //region Properties
    //region Variables
    private lateinit var binding: ProcessingBinding
    private var processType: ProcessType? = null
    //endregion

    //region Dependency injection
    private val processingRepository: FileRepository by inject()
    //endregion
    //endregion

    //region Overridden functions
    //region ExtractActivity's callbacks
    override fun onExtractStarted() {
        // Reads the type again from the intent when it has not been stored yet. The cast requires
        // the extra to be a ProcessType.
        val operation =
            processType ?: (intent.getSerializableExtra("PROCESS_TYPE") as ProcessType)

        // Set before the delayed navigation, so the flag is already stored when the next screen
        // opens.
        appPrefs().congratulationPref = true

        // Posted on the main looper, so navigation runs on the UI thread 300 ms after extraction
        // starts.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({
            gotoCongratulationScreen(
                operation
            )
        }, 300)
    }

    @SuppressLint("SetTextI18n")
    override fun onExtractProgress(total: Int, current: Int) {
        // Example: "Deleting (3/10)". A null or other type leaves the title unchanged.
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
    override fun onExtractFileDone(progress: Int, total: Int, fileName: String) {
        // Max is set before progress, because ProgressBar clamps progress to the current max.
        binding.prgProcessing.max = total
        binding.prgProcessing.progress = progress
        binding.tvFileNameProcessing.text = fileName
        // The label always ends in %, so it matches the bar only when total is 100.
        binding.tvCurrentProgress.text = "$progress%"
    }

    override fun onDialogButtonClick(requestCode: Int, dialog: DialogInterface?, buttonIndex: Int) {
        // Cancelling the password dialog closes this screen. Any other request goes to the parent
        // handler.
        if (requestCode == PasswordDialog.Buttons.NEGATIVE) {
            finish()
        } else {
            super.onDialogButtonClick(requestCode, dialog, buttonIndex)
        }
    }

    override fun moveToBackground() {
        // Moves the whole task to the background, even when this activity is not its root.
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on while work runs. The flag is cleared in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowUtils.applyEdgeToEdge(this)

        // Reset to false in onDestroy.
        appPrefs().isProcessRunning = true

        binding.toolBar.tvToolbarTitle.text = getString(R.string.text_processing)
        binding.toolBar.imvBack.visibility = View.GONE

        disposables.addAll(
            binding.toolBar.imvBack.throttledClicks {
                // When this is the only activity in the task, open the main screen instead of
                // leaving an empty task.
                if (isInTaskRoot) {
                    gotoMainScreen()
                } else {
                    finish()
                }
            },
            binding.btnRunBackground.throttledClicks { finish() }
        )

        run {
            // The type check leaves processType null when the extra is missing or of another type.
            val obj = intent.getSerializableExtra("PROCESS_TYPE")
            if (obj is ProcessType) {
                processType = obj
            }
        }

        // The emitted value is ignored. Each emission only refreshes the toolbar title from
        // processType.
        processingRepository.observeProcessTypes()
            .subscribeOn(WorkerSchedulers.IO)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                {
                    when (processType) {
                        // Deleting shares the compress title.
                        ProcessType.DELETING, ProcessType.COMPRESSING -> {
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
                },
                ::logError
            )
            .also { disposables.add(it) }
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        appPrefs().isProcessRunning = false
        // Published after the running flag is cleared and before the parent teardown.
        EventStream.publish(TerminalEvent())
        super.onDestroy()
    }
    //endregion
    //endregion
}
