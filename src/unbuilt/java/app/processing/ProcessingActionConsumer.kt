/*
 * Starts the background job that matches the stored action when a list is accepted. Deletion and
 * renaming enqueue uniquely named WorkManager requests. Compression enqueues an unnamed request
 * whose input comes from the activity's intent extras. Extraction is handed to the activity's
 * startExtractWork. The list only supplies a size for the progress bar maximum, and only deletion
 * and compression use it.
 */
package app.processing

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.archive.passworddialog.ArchiveFormat
import app.archive.passworddialog.CompressLevel
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import java.io.Serializable
import on.d_2
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.widget.woker.CompressWorker
import vn.velrifen.zip.presentation.widget.woker.DeleteAllFileWorker
import vn.velrifen.zip.presentation.widget.woker.RenameFileWorker

class ProcessingActionConsumer<T>(private val action: Serializable, private val activity: ProcessingActivity) :
    d_2<T> {

    override fun accept(list: T) {
        // Throws ClassCastException unless T is a List; after this line list is smart-cast, so its
        // size can be read.
        list as List<*>
        // action is typed as any Serializable, so values that are not a ProcessingAction are
        // silently ignored.
        if (action !is ProcessingAction) return

        when (action) {
            ProcessingAction.DELETING ->
                activity.also {
                    it.binding.statusText.text = it.getString(R.string.text_deleting)
                    it.binding.progressBar.max = list.size
                    // Only deletion switches the view model into its loading state here.
                    it.viewModel.setLoading(true)
                    val request = OneTimeWorkRequestBuilder<DeleteAllFileWorker>().apply {
                        // Input data is empty, so nothing from the list or the intent is passed to
                        // the deletion worker.
                        workSpec.input = workDataOf()
                        addTag("DELETE_WORKER")
                    }.build()
                    // With REPLACE, a still pending or running DELETE_WORKER request is cancelled
                    // in favour of this one.
                    WorkManager.getInstance(it)
                        .enqueueUniqueWork("DELETE_WORKER", ExistingWorkPolicy.REPLACE, request)
                }


            ProcessingAction.COMPRESSING -> {
                activity.also {
                    val fileName = it.intent.getStringExtra("EXTRA_FILE_NAME").orEmpty()
                    val passWord = it.intent.getStringExtra("EXTRA_PASS_WORD").orEmpty()
                    // Missing or wrongly typed extras fall back to ZIP and NORMAL, and missing
                    // strings become empty strings.
                    val compressType = it.intent.getSerializableExtra("COMPRESS_TYPE") as? ArchiveFormat ?: ArchiveFormat.ZIP
                    val compressLevel = it.intent.getSerializableExtra("COMPRESS_LEVEL") as? CompressLevel ?: CompressLevel.NORMAL
                    it.binding.statusText.text = it.getString(R.string.text_compressing)
                    it.binding.progressBar.max = list.size
                    val inputData = workDataOf(
                        "PUT_FILE_NAME" to fileName,
                        "PUT_PASS_WORD" to passWord,
                        "PUT_FILE_EXTENSION" to compressType.rawValue,
                        "PUT_COMPRESS_LEVEL" to compressLevel.rawValue
                    )
                    val request = OneTimeWorkRequestBuilder<CompressWorker>().apply {
                        setInputData(inputData)
                    }.build()
                    // A plain enqueue, so repeated calls queue several compress jobs side by side.
                    WorkManager.getInstance(it.applicationContext).enqueue(listOf(request))
                }

            }

            ProcessingAction.EXTRACTING ->
                activity.also {
                    val fileName = it.intent.getStringExtra("EXTRA_FILE_NAME").orEmpty()
                    // The password is read from EXTRA_PASSWORD_EXTRACT, not from the
                    // EXTRA_PASS_WORD key that compression uses.
                    val passWord = it.intent.getStringExtra("EXTRA_PASSWORD_EXTRACT").orEmpty()
                    it.binding.statusText.text = it.getString(R.string.text_extracting)
                    it.startExtractWork(fileName, passWord)
                }

            ProcessingAction.RENAME ->
                activity.also {
                    val fileName = it.intent.getStringExtra("EXTRA_FILE_NAME").orEmpty()
                    val inputData = workDataOf("PUT_FILE_NAME" to fileName)
                    val request = OneTimeWorkRequestBuilder<RenameFileWorker>().apply {
                        workSpec.input = inputData
                        addTag("RENAME_WORKER")
                    }.build()
                    // The same REPLACE rule as deletion, under the RENAME_WORKER name; the list is
                    // not used.
                    WorkManager.getInstance(it)
                        .enqueueUniqueWork("RENAME_WORKER", ExistingWorkPolicy.REPLACE, request)
                }


            else -> {}
        }

    }
}
