/*
 * Runs a WorkManager job that writes the repository's selected files into one archive in the
 * "Compressed" save directory, choosing a numbered name when the requested one is already taken.
 * startCompression reads the input data, resolves the output file, registers a receiver for the
 * notification's Cancel button and then subscribes to the selection mapped through CompressSource,
 * which is handed this worker. The UpdateCallback overrides share the counter fields: setTotal and
 * setNumFiles set totals, getStream advances the file index, and setCompleted turns progress into
 * whole percentages for RxBus and, in background mode, a status notification. doFinally then
 * unregisters the receiver and removes the notification.
 */
package vn.velrifen.zip.presentation.widget.woker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hn.tools.zip.UpdateCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.CountData
import vn.velrifen.zip.presentation.extension.createSaveDirectory
import vn.velrifen.zip.presentation.widget.Constants
import vn.velrifen.zip.presentation.widget.dialog.CompressLevel
import vn.velrifen.zip.presentation.widget.rx.CheckCurrentWork
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils
import java.io.File

/**
 * Acts as the archive UpdateCallback: only setTotal, setNumFiles, getStream and setCompleted track
 * state, and every callback returns 0 until the notification's Cancel stops the run.
 */
class CompressAllFileWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), UpdateCallback, KoinComponent {

    private val disposables = CompositeDisposable()
    private val repository : StorageRepository by inject()
    private val appPreference: AppPreference by inject()
    /**
     * Name of the final output file, set just before subscribing and passed as fileZipName to each
     * status notification.
     */
    private var zipName = ""
    /**
     * Volatile because onReceive runs on the main thread while checkBreak may be polled from
     * another thread.
     */
    @Volatile
    private var stopped = false
    /**
     * Only the Cancel button's id sets the flag; another id or a missing extra (read as 0) leaves
     * the run going.
     */
    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("EXTRA_BUTTON_CLICKED", 0) == R.id.btnCancel) stopped = true
        }
    }
    /**
     * Work total from setTotal; setCompleted divides by it to get a percentage.
     */
    private var total : Long = 0
    private var currentName = ""
    /**
     * fileCount comes from setNumFiles and fileIndex rises by one per getStream, so each
     * CheckCurrentWork carries a pair such as 10 and 3.
     */
    private var fileCount = 0
    private var fileIndex = 0
    /**
     * Last percent posted, so the same whole percent is not sent twice in a row.
     */
    private var lastPercent = 0

    /**
     * Any exception thrown while preparing and subscribing is recorded in Crashlytics, posted on
     * RxBus as a CheckStateProcess error and returned as Result.failure(); errors inside the Rx
     * chain go to ErrorConsumer instead.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                startCompression(this@CompressAllFileWorker)
                Result.success()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("Compress error onHandleWork ${e.message}"))
                RxBus.send(CheckStateProcess(errorMessage = e.message.orEmpty()))
                Timber.e(e)
                Result.failure()
            }
        }
    }

    private suspend fun startCompression(worker : CompressAllFileWorker) {
        val originFileName = worker.inputData.getString("PUT_FILE_NAME")
        val pass = worker.inputData.getString("PUT_PASS_WORD") ?: ""
        val ext = worker.inputData.getString("PUT_FILE_EXTENSION") ?: ""
        // Missing inputs fall back to an empty password, an empty extension and the NORMAL level;
        // a missing name appears as the text "null" in fileName through the string template.
        val level = worker.inputData.getInt("PUT_COMPRESS_LEVEL", CompressLevel.NORMAL.rawValue)
        val fileName = "$originFileName$ext"
        val path = "${worker.applicationContext.createSaveDirectory("Compressed").path}/"
        var outputFile = File(path, fileName)

        // Example: for "docs.zip" with "docs.zip", "docs 1.zip" and "docs 2.zip" present, the
        // chain keeps counts 1 and 2, the walk stops at 2 and the output becomes "docs 3.zip";
        // with only "docs.zip" present the list ends up empty and the name is "docs 1.zip".
        if(outputFile.exists()){
            val folder = worker.applicationContext.createSaveDirectory("Compressed")

            // Next free "<name> <index>" suffix among archives with the same extension
            val maxIndex = if (folder.exists()) {
                // The root is the text before the first dot, so "my.notes.zip" gives "my"; a name
                // whose only dot is at index 0 is kept whole.
                val fileRoot = if (fileName.indexOf(".") > 0) {
                    fileName.substring(0, fileName.indexOf("."))
                } else fileName
                val existingFiles = folder.listFiles()
                    ?.filter { existingExt -> FileUtils.getExtension(existingExt.path) == FileUtils.getExtension(fileName) }
                    ?.map {
                        // Names without a dot keep their full text; the timestamp fallback only
                        // covers a null name.
                        val name: String? = it.name
                        if (name != null && name.indexOf(".") > 0) {
                            name.substring(0, name.indexOf("."))
                        } else name ?: "Extracted-${System.currentTimeMillis()}"
                    }
                    ?.filter { name -> fileRoot.contains(name) || name.contains(fileRoot) }
                    ?.map { it.trim().split(" ") }
                    ?.map {
                        // The last space-separated word is read as the copy index, so "docs" alone
                        // and "docs x" both get -1 and are dropped by the filter that follows.
                        when {
                            it.isEmpty() -> CountData("", 0)
                            it.size == 1 -> CountData(it.first(), -1)
                            else -> {
                                val first = it.dropLast(1).joinToString(" ")
                                val last = it.last().toIntOrNull() ?: -1
                                CountData(first, last)
                            }
                        }
                    }
                    ?.filter { it.currentCount != -1 && it.rootFileName == fileRoot }
                    ?.sortedBy { it.currentCount }

                // A single match gives its index plus one, so "docs 4.zip" alone leads to "docs
                // 5.zip".
                if(!existingFiles.isNullOrEmpty()) {
                    if(existingFiles.size == 1){
                        val first = existingFiles.first()
                        first.currentCount + 1
                    }else{
                        // Walk up from the lowest index until the following one is not taken
                        var startIndex = existingFiles.first().currentCount
                        // With "docs 1" and "docs 3" the loop stops at once and the result is 2,
                        // filling the gap.
                        while (existingFiles.any { it.currentCount == startIndex + 1 }) {
                            startIndex++
                        }
                        startIndex + 1
                    }
                } else -1
            } else -1

            // -1 means no numbered copy was found, so numbering starts at 1.
            val recentIndex = if (maxIndex == -1) 1 else maxIndex
            val path =
                "${worker.applicationContext.createSaveDirectory("Compressed").path}/"
            val newFileName = "$originFileName $recentIndex$ext"

            outputFile = File(path, newFileName)
        }

        zipName = outputFile.name
        // Registered before subscribing so a Cancel press during compression reaches checkBreak;
        // doFinally unregisters it once, whether the stream completes, fails or is disposed.
        registerCancelReceiver()
        repository.getAllFileSelected()
            .map(CompressSource(ext, pass, outputFile, level, worker))
            .observeOn(Schedulers.io())
            .doFinally { finishNotification() }
            .subscribe(ProgressConsumer(appPreference), ErrorConsumer)
            .apply { disposables.add(this) }
    }

    private fun registerCancelReceiver() {
        val filter = IntentFilter("ACTION_NOTIFICATION_BUTTON_CLICK")
        // The overload taking a flag exists from API 33; RECEIVER_NOT_EXPORTED stops other apps
        // from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            applicationContext.registerReceiver(cancelReceiver, filter)
        }
    }

    private fun finishNotification() {
        applicationContext.unregisterReceiver(cancelReceiver)
        applicationContext.cancelNotification(1)
        appPreference.runInBackground = false
    }

    override fun addErrorMessage(message: String?) {
        Timber.i("DDDD => addErrorMessage $message")
    }

    // E_ABORT once the notification's Cancel was pressed.
    override fun checkBreak(): Long = if (stopped) -2147467260L else 0
    override fun openCheckBreak(): Long = 0
    override fun openSetCompleted(numFiles: Long, numBytes: Long): Long = 0
    override fun scanProgress(numFolders: Long, numFiles: Long, path: String?): Long = 0
    override fun setOperationResult(operationResult: Long): Long  = 0
    override fun setRatioInfo(inSize: Long, outSize: Long): Long  = 0
    override fun startArchive(name: String?, updating: Boolean): Long  = 0

    override fun setTotal(total: Long): Long {
        this.total = total
        return 0
    }

    /**
     * Each call is counted as the next file: fileIndex goes up by one and the name becomes the
     * label for later progress updates.
     */
    override fun getStream(name: String?, isAnti: Boolean): Long {
        currentName = name ?: ""
        fileIndex += 1
        RxBus.send(CheckCurrentWork(fileCount ,fileIndex))
        return 0
    }

    override fun setCompleted(completeValue: Long): Long {
        // A zero total is raised to 1 so the division cannot throw; progress then reads as
        // completeValue times 100.
        if(total == 0L){
            total = 1
        }
        // Example: total 2000 and completeValue 500 give 500 * 100 / 2000 = 25; the product is
        // computed in Long and the result is then narrowed with toInt.
        val info = (completeValue * 100 / total).toInt()
        // A 0% value is never posted and a repeat of lastPercent is skipped, so each change in
        // whole percent sends one UpdateProgress.
        if ((info != Int.MAX_VALUE) && (info != 0) && (lastPercent != info)) {
            lastPercent = info
            RxBus.send(UpdateProgress(info, currentName))
            // The status notification is refreshed only while runInBackground is true; RxBus gets
            // every update either way.
            if (appPreference.runInBackground) {
                applicationContext.makeStatusNotification(
                    fileZipName = zipName,
                    typeName = applicationContext.getString(R.string.text_compressing),
                    fileName = currentName,
                    currentProgress = info,
                    channelId = Constants.CHANNEL_ID
                )
            }
        }
        return 0
    }

    /**
     * Narrowed to Int and sent as the first value of each CheckCurrentWork.
     */
    override fun setNumFiles(numFiles: Long): Long {
        fileCount = numFiles.toInt()
        return 0
    }

}
