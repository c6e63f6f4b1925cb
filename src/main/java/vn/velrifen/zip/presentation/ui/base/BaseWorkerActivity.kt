/*
 * Runs compress, extract and delete-all jobs through WorkManager and reports their progress and
 * outcome on this activity's screen. onCreate subscribes to five RxBus event types and forwards
 * each one, on the main thread, to an open hook that a subclass overrides to draw progress. The
 * start methods pack their arguments into input Data and enqueue unique work whose name is also
 * its tag. A CheckStateProcess event ends a run in one of three ways: success, a password prompt
 * that re-enqueues the extract, or an error dialog that closes the activity. startExtractAllFile
 * stores the file name and extract type, and the password retry reads them back.
 */
package vn.velrifen.zip.presentation.ui.base

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.android.ext.android.inject

import timber.log.Timber

import vn.velrifen.zip.R
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.showOnce
import vn.velrifen.zip.presentation.widget.dialog.AlertDialogFragment
import vn.velrifen.zip.presentation.widget.dialog.CompressLevel
import vn.velrifen.zip.presentation.widget.dialog.CompressType
import vn.velrifen.zip.presentation.widget.dialog.DialogUtils
import vn.velrifen.zip.presentation.widget.dialog.ExtractType
import vn.velrifen.zip.presentation.widget.dialog.InputPasswordDialog
import vn.velrifen.zip.presentation.widget.rx.CheckCurrentWork
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import vn.velrifen.zip.presentation.widget.rx.UpdateTotalFile
import vn.velrifen.zip.presentation.widget.rx.UpdateTotalProgress
import vn.velrifen.zip.presentation.widget.woker.CompressAllFileWorker
import vn.velrifen.zip.presentation.widget.woker.DeleteAllFileWorker
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker

/**
 * Needed because updatePassword drops the Disposable that subscribe returns.
 */
@SuppressLint("CheckResult")
open class BaseWorkerActivity : BaseActivity(), AlertDialogFragment.AlertDialogListener {
    /**
     * The PUT_ constants are keys in the input Data. The _WORKER constants are used both as the
     * unique work name and as the tag.
     */
    companion object {
        const val PUT_FILE_NAME = "PUT_FILE_NAME"
        const val PUT_PASS_WORD = "PUT_PASS_WORD"
        const val PUT_FILE_EXTENSION = "PUT_FILE_EXTENSION"
        const val PUT_COMPRESS_LEVEL = "PUT_COMPRESS_LEVEL"

        const val PUT_PASS_EXTRACT = "PUT_PASS_EXTRACT"
        const val PUT_IS_EXTRACT_HERE = "PUT_IS_EXTRACT_HERE"
        const val PUT_EXTRACT_TYPE = "PUT_EXTRACT_TYPE"

        const val COMPRESS_WORKER = "COMPRESS_WORKER"
        const val EXTRACT_WORKER = "EXTRACT_WORKER"
        const val DELETE_WORKER = "DELETE_WORKER"
    }

    private var compressAllFileWorkRequest: OneTimeWorkRequest? = null
    private var extractAllFileWorkRequest: OneTimeWorkRequest? = null
    private var deleteAllFileWorkRequest: OneTimeWorkRequest? = null
    /**
     * Read only when a wrong-password event arrives. If that event comes before any
     * startExtractAllFile call, the prompt opens with an empty file name.
     */
    private var extractFileName = ""
    private var extractType = ExtractType.ASK_BEFORE_OVERWRITE

    /**
     * Koin resolves this lazily, on first access.
     */
    private val storageRepository: StorageRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here means events posted before the activity is created are not seen by
        // these subscriptions.
        handleEventBus()
    }

    private fun cancelDeleteWorker() {
        WorkManager
            .getInstance(this)
            .cancelAllWorkByTag(DELETE_WORKER)
    }

    /**
     * The hooks below are empty by default. Subclasses override them, and handleEventBus always
     * calls them on the main thread.
     */
    open fun updateTotalFile(total: Int) {}
    open fun updateTotalProgress(total: Int, percent: Int) {}

    open fun updateCurrentWork(total: Int, current: Int) {}

    open fun updateStateProcess(percent: Int, fileName: String, total: Int) {

    }

    open fun openCongratulationScreen() {}

    /**
     * Success takes priority over the other flags. A failure with isWrongPassword set re-prompts
     * for the stored file. Any other failure shows an error dialog. For example, an errorMessage
     * of "" or "  " falls back to R.string.common_error.
     */
    private fun checkStateProcess(isSuccess: CheckStateProcess) {
        if (isSuccess.isSuccess) {
            openCongratulationScreen()
        } else {
            if (isSuccess.isWrongPassword) {
                openInputPass(extractFileName)
            } else {
                val errorMessage =
                    isSuccess.errorMessage.ifBlank { resources.getString(R.string.common_error) }
                DialogUtils.showAlert(
                    supportFragmentManager,
                    DialogUtils.DIALOG_ERROR,
                    message = errorMessage
                )
            }
        }
    }

    /**
     * Each event type gets its own stream, so a failing handler ends only that stream. After
     * onError, RxJava delivers no more events of that type for this activity.
     */
    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateProgress::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateStateProcess(it.percent, it.fileName, it.total)
                }, {
                    Timber.e(it)
                }),
            RxBus.toObservable(UpdateTotalFile::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateTotalFile(it.total)
                }, {
                    Timber.e(it)
                }),
            RxBus.toObservable(CheckStateProcess::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    checkStateProcess(it)
                }, {
                    Timber.e(it)
                }),

            RxBus.toObservable(UpdateTotalProgress::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateTotalProgress(it.total, it.percent)
                }, {
                    Timber.e(it)
                }),
            RxBus.toObservable(CheckCurrentWork::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateCurrentWork(it.total, it.current)
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * The dialog is not cancelable, so it can only be left by entering a password. The password
     * re-runs startExtractAllFile with the extractType stored by the last call, not the default.
     */
    private fun openInputPass(fileName: String) {
        showOnce( supportFragmentManager, "InputPasswordDialog") {
            InputPasswordDialog.getInstance(fileName).apply {
                isCancelable = false
                setOnInputListener {
                    startExtractAllFile(fileName, it, extractType)
                }
            }
        }
    }


    private fun updatePassword(id: Long) {
        storageRepository.updatePassword("", id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.e("OK")
            }, {
                Timber.e(it)
            })
    }

    /**
     * Compress work is cancelled by tag first. Cancelled work counts as finished, so KEEP still
     * enqueues this new request instead of keeping the old one.
     */
    fun startCompressAllFile(
        fileName: String,
        passWord: String,
        compressType: CompressType,
        compressLevel: CompressLevel,
    ) {
        WorkManager
            .getInstance(this)
            .cancelAllWorkByTag(COMPRESS_WORKER)

        // The compress type goes in as its rawValue string and the level as its rawValue int.
        val inputData = Data
            .Builder()
            .putString(PUT_FILE_NAME, fileName)
            .putString(PUT_PASS_WORD, passWord)
            .putString(PUT_FILE_EXTENSION, compressType.rawValue)
            .putInt(PUT_COMPRESS_LEVEL, compressLevel.rawValue)
            .build()

        compressAllFileWorkRequest = OneTimeWorkRequest.Builder(CompressAllFileWorker::class.java)
            .setInputData(inputData)
            .addTag(COMPRESS_WORKER)
            .build()

        compressAllFileWorkRequest?.let {
            WorkManager
                .getInstance(this)
                .enqueueUniqueWork(
                    COMPRESS_WORKER, ExistingWorkPolicy.KEEP, it
                )
        }
    }

    /**
     * Same cancel-then-KEEP pattern as compress, so each call replaces any delete job still
     * pending or running.
     */
    fun startDeleteAllFile() {
        WorkManager
            .getInstance(this)
            .cancelAllWorkByTag(DELETE_WORKER)

        // The delete job carries no parameters.
        val inputData = Data
            .Builder()
            .build()

        deleteAllFileWorkRequest = OneTimeWorkRequest.Builder(DeleteAllFileWorker::class.java)
            .setInputData(inputData)
            .addTag(DELETE_WORKER)
            .build()

        deleteAllFileWorkRequest?.let {
            WorkManager
                .getInstance(this)
                .enqueueUniqueWork(
                    DELETE_WORKER, ExistingWorkPolicy.KEEP, it
                )
        }
    }

    /**
     * Unlike compress and delete, nothing is cancelled here. APPEND_OR_REPLACE queues this request
     * behind any extract work already enqueued, and replaces one that failed (a wrong password).
     */
    fun startExtractAllFile(
        fileName: String,
        pass: String,
        extractType: ExtractType = ExtractType.ASK_BEFORE_OVERWRITE
    ) {
        // These are stored before enqueueing so that a later wrong-password event retries the same
        // file with the same overwrite mode.
        extractFileName = fileName
        this.extractType = extractType
        // The extract type is stored by enum name, unlike the compress values, which use rawValue.
        val inputData = Data
            .Builder()
            .putString(PUT_FILE_NAME, fileName)
            .putString(PUT_PASS_EXTRACT, pass)
            .putString(PUT_EXTRACT_TYPE, extractType.name)
            .build()

        extractAllFileWorkRequest = OneTimeWorkRequest.Builder(ExtractWorker::class.java)
            .setInputData(inputData)
            .addTag(EXTRACT_WORKER)
            .build()

        extractAllFileWorkRequest?.let {
            WorkManager
                .getInstance(this)
                .enqueueUniqueWork(
                    EXTRACT_WORKER, ExistingWorkPolicy.APPEND_OR_REPLACE, it
                )
        }
    }

    /**
     * Only the error dialog is handled. Any button on it finishes the activity, and results from
     * other dialog ids are ignored.
     */
    override fun onDialogResult(dialogId: Int, dialog: DialogInterface?, which: Int) {
        when (dialogId) {
            DialogUtils.DIALOG_ERROR.id -> {
                finish()
            }
        }
    }
}
