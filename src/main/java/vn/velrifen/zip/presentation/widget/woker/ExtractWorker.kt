/*
 * Runs an archive extraction as a WorkManager job and acts as the extraction library's callback.
 * doWork starts an RxJava chain on the io scheduler that reads the selected files from the
 * repository, builds a DataExtractRequest with this worker as its callback and extracts, then
 * blocks on a latch until the chain succeeds, fails or the worker is stopped. The callbacks check
 * entry names and output paths against the destination folder, record the paths they create so a
 * failure can delete them, and answer overwrite and password queries from the input data. Progress
 * and results are published on RxBus.
 */
package vn.velrifen.zip.presentation.widget.woker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hn.tools.zip.ExtractCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.createSaveDir
import vn.velrifen.zip.presentation.ui.base.BaseWorkerActivity
import vn.velrifen.zip.presentation.widget.dialog.ExtractType
import vn.velrifen.zip.presentation.widget.rx.CheckCurrentWork
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ExtractWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent, ExtractCallback {

    /**
     * Used by the error path of startExtraction to undo a failed run, and holds the input-data
     * keys read there.
     */
    companion object {
        @JvmStatic
        fun deleteExtractedFiles(worker: ExtractWorker) {
            val directory = File(worker.destinationPath)
            if (directory.exists()) {
                // Longest paths first, so each folder is emptied before it is deleted.
                worker.createdFiles.sortedByDescending { it.length }.forEach { File(it).delete() }
            }
        }

        /**
         * The value under this key names the destination folder, under ZipExtractor/Extracted.
         */
        const val KEY_FILE_PATH = "PUT_FILE_NAME"
        /**
         * A missing value becomes an empty string, which cryptoGetTextPassword hands to the
         * extractor.
         */
        const val KEY_PASSWORD = "PUT_PASS_EXTRACT"
    }

    data class ZipFileData(val id: Long, val path: String, val password: String?, val fileName: String)

    override fun addErrorMessage(message: String?) {
    }

    override fun askOverwrite(
        existName: String?,
        existTime: Long,
        existSize: Long,
        newName: String?,
        newTime: Long,
        newSize: Long,
        answer: Int
    ): Long {
        // 0 overwrites and 2 keeps the existing file; a worker has no screen to ask on, so the
        // asking mode overwrites as well.
        return if (extractType == ExtractType.SKIP_EXISTING_FILES) 2L else 0L
    }

    @Throws(IOException::class)
    override fun askWrite(
        srcPath: String?,
        srcIsFolder: Int,
        srcTime: Long,
        srcSize: Long,
        destPathRequest: String?,
        destPathResult: String?,
        writeAnswer: Int
    ): Long {
        // canonicalPath resolves ".." segments and symbolic links, so the real target is compared.
        // For example, with destination /x/out and result /x/out/../evil the actual path is
        // /x/evil, which fails the test. Appending the separator keeps a sibling such as /x/output
        // from matching /x/out.
        if (destPathResult != null && destinationPath != "") {
            val actualPath = File(destPathResult).canonicalPath
            val expectedDirPath = File(destinationPath).canonicalPath
            if (!actualPath.startsWith(expectedDirPath + File.separator) && actualPath != expectedDirPath) {
                // E_ABORT
                return -2147467260L
            }
        }

        // Records the entry and each missing folder above it for deleteExtractedFiles.
        generateSequence(destPathResult?.let { File(it) }) { it.parentFile }
            .takeWhile { !it.exists() }.forEach { createdFiles.add(it.path) }
        return 0L
    }

    override fun beforeOpen(name: String?) {

    }

    override fun cryptoGetTextPassword(password: String?): String {
        // Records whether the library passed a null password. The error path reports this as
        // isWrongPassword.
        passwordNeeded = password == null

        // Supplies the password from the input data. The wait loop below ends at once because
        // guiSetPassword has just set passwordProvided.
        lock.withLock {
            guiSetPassword(inputPassword)
            passwordCondition.signalAll()
        }

        lock.withLock {
            while (!passwordProvided.get()) {
                try {
                    passwordCondition.await()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return this@ExtractWorker.password
        }
    }

    override fun doWork(): Result {
        val repo: StorageRepository by inject()

        // Counted down once by the success or error branch of startExtraction, or by onStopped, so
        // doWork waits no longer than the extraction runs.
        val latch = CountDownLatch(1)

        // Stays failure if the two-hour wait times out or onStopped releases the latch before a
        // branch reports.
        var result: Result = Result.failure()

        return try {
            startExtraction(repo, latch) { result = it }
            latch.await(2, TimeUnit.HOURS)

            result
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("Extract error on doWork ${e.message}"))
            Result.failure()
        }
    }

    override fun extractResult(result: Long) {

    }

    fun startExtraction(
        repo: StorageRepository,
        latch: CountDownLatch,
        onResult: (Result) -> Unit
    ) {
        // A missing name becomes "", which turns off the containment check in askWrite.
        val newDestinationPath =
            inputData.getString(KEY_FILE_PATH)?.let { File(createSaveDir(null), it).path } ?: ""
        inputPassword = inputData.getString(KEY_PASSWORD) ?: ""
        extractType = inputData.getString(BaseWorkerActivity.PUT_EXTRACT_TYPE)
            ?.let { ExtractType.valueOf(it) } ?: ExtractType.ASK_BEFORE_OVERWRITE
        // Kept so onStopped can release doWork while it is still waiting.
        stopLatch = latch

        val disposable = repo.getAllFileSelected()
            .map { files ->
                DataExtractRequest(
                    extractCallback = this,
                    destinationPath = newDestinationPath,
                    files = files,
                )
            }
            .map { request ->
                destinationPath = request.destinationPath
                // Records the destination root only when it does not exist yet, so cleanup after a
                // failure never removes a folder that was already there.
                if (!File(destinationPath).exists()) createdFiles.add(destinationPath)
                request.extract()
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { _ ->
                    RxBus.send(CheckStateProcess(isSuccess = true))
                    onResult(Result.success())
                    latch.countDown()
                },
                { error ->
                    deleteExtractedFiles(this)
                    // The passwordNeeded flag comes from cryptoGetTextPassword or from
                    // setOperationResult.
                    RxBus.send(
                        CheckStateProcess(
                            errorMessage = error.message.orEmpty(),
                            isWrongPassword = passwordNeeded
                        )
                    )
                    onResult(Result.failure())
                    latch.countDown()
                }
            )
        disposables.add(disposable)
    }

    private val disposables = CompositeDisposable()
    private val createdFiles = mutableListOf<String>()
    private var stopLatch: CountDownLatch? = null

    private var destinationPath = ""
    private var inputPassword = ""
    private var extractType = ExtractType.ASK_BEFORE_OVERWRITE
    private var numFiles = 0L
    private val lock = ReentrantLock()
    private var password = ""
    private val passwordCondition = lock.newCondition()
    private val passwordProvided = AtomicBoolean(false)
    private var passwordNeeded = false
    private var totalBytes = 0L
    private var lastPercent = 0
    private var currentFilePath = ""
    /**
     * Set by onStopped and polled by open_CheckBreak to abort a running extraction.
     */
    private val stopped = AtomicBoolean(false)

    override fun guiSetPassword(pass: String?) {
        passwordProvided.set(true)
        password = pass.orEmpty()
    }

    override fun messageError(message: String?): Long = 0L

    /**
     * Disposing the chain keeps its callbacks from reporting, and counting down the latch lets
     * doWork return the result held so far, normally failure.
     */
    override fun onStopped() {
        stopped.set(true)
        disposables.clear()
        stopLatch?.countDown()
        super.onStopped()
    }

    override fun openResult(name: String?, result: Long, encrypted: Boolean) {

    }

    /**
     * Returns the same abort code as askWrite once the worker has been stopped.
     */
    override fun open_CheckBreak(): Long {
        return if (stopped.get()) -2147467260L else 0L
    }

    override fun open_SetTotal(numFiles: Long, numBytes: Long): Long {
        return 0L
    }

    override fun prepareOperation(name: String?, isFolder: Boolean, askExtractMode: Int, position: Long): Long {

        // A null name passes. A name such as "a/../../etc" contains "../" and is aborted before
        // anything is written.
        if (name != null) {
            if (name.contains("../")
                || name.contains("..\\")
                || name.startsWith("/")
                || name.startsWith("\\")
            ) {
                // Reject entries that could escape the output folder
                return -2147467260L
            }
        }

        return 0L
    }

    override fun setCompleted(curBytes: Long): Long {
        // Guards against division by zero when setTotal was never called or reported zero.
        if (totalBytes == 0L) totalBytes = 1
        val percent = (curBytes * 100 / totalBytes).toInt()
        // Sends only when the whole percent changes. For example, with setTotal(2000),
        // setCompleted(500) sends 25, and a later setCompleted(510) also gives 25, so nothing new
        // is sent.
        if (percent != Int.MAX_VALUE && percent != 0 && lastPercent != percent) {
            lastPercent = percent
            RxBus.send(UpdateProgress(percent, currentFilePath))
        }
        return 0L
    }

    override fun setCurrentFilePath(filePath: String?, numFilesCur: Long): Long {
        currentFilePath = filePath ?: ""
        // Sends a 1-based position. For example, numFilesCur 0 is shown as file 1 of the count
        // stored by setNumFiles.
        RxBus.send(CheckCurrentWork(numFiles.toInt(), numFilesCur.toInt() + 1))
        return 0L
    }

    override fun setNumFiles(numFiles: Long): Long {
        this.numFiles = numFiles
        return 0L
    }

    override fun setOperationResult(operationResult: Int, numFilesCur: Long, encrypted: Boolean): Long {
        return if (operationResult == 0) 0L else {
            // Any nonzero result fails the extraction. Code 2 on an encrypted entry also sets
            // passwordNeeded for the error report.
            passwordNeeded = operationResult == 2 && encrypted

            // E_FAIL
            -2147467259L
        }
    }

    override fun setPassword(password: String?): Long {
        return 0L
    }

    override fun setRatioInfo(inSize: Long, outSize: Long): Long {
        return 0L
    }

    override fun setTotal(total: Long): Long {
        totalBytes = total
        return 0L
    }

    override fun showMessage(message: String?): Long = 0L
    override fun thereAreNoFiles(): Long = 0L
}
