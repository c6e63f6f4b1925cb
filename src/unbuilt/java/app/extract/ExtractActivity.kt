/*
 * Base activity for archive extraction. startExtractWork shows loading and enqueues a unique
 * WorkManager job that carries the file name and password. onCreate subscribes to five event types
 * from EventStream, each with its own consumer and a logging error consumer. IntPairEvent reaches
 * onExtractProgress through ContinuationCallback. Subclasses react by overriding the empty open
 * hooks.
 */
package app.extract

import android.content.DialogInterface
import android.os.Bundle
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import audio.ui.ActionConsumer
import audio.ui.StateConsumer
import app.archive.passworddialog.ArchivePasswordDialog
import app.archive.passworddialog.DialogButtons
import app.data.FileRepository
import app.event.EventStream
import app.event.FileRecord
import app.event.IdleEvent
import app.event.IntPairEvent
import app.event.ItemState
import app.event.WorkState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.get
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker

open class ExtractActivity : BaseActivity(), ArchivePasswordDialog.Listener {
    /**
     * The repository is resolved from Koin on first access, and only once even if several threads
     * read it.
     */
    protected val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FileRepository>() }

    /**
     * These hooks are empty by default, so subclasses override only the callbacks they need.
     */
    open fun onExtractStarted() = Unit

    fun startExtractWork(fileName: String, pass: String) {
        loadingState().setLoading(true)
        // The file name and password reach the worker as input Data under these string keys.
        val inputData = Data.Builder()
            .putString("PUT_FILE_NAME", fileName)
            .putString("PUT_PASS_EXTRACT", pass)
            .build()
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(ExtractWorker::class.java)
            .setInputData(inputData)
            .addTag("EXTRACT_WORKER")
            .build()
        // REPLACE under one unique name means a new extraction cancels any queued or running one
        // with the same name and enqueues this request instead.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "EXTRACT_WORKER",
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        )
    }

    open fun onExtractProgress(total: Int, currentProcessItem: Int) = Unit

    open fun onExtractFileDone(total: Int, currentProcessItem: Int, fileName: String) =
        Unit

    /**
     * Only the cancel button finishes the activity; every other code is ignored.
     */
    override fun onDialogButtonClick(code: Int, dialog: DialogInterface, which: Int) = when (code) {
        DialogButtons.cancel.id -> finish()
        else -> Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageSubject = EventStream.subject
        // Each stream is subscribed on the computation scheduler and delivered on the main thread,
        // so consumers may update the UI. All subscriptions go into disposables, so disposing that
        // container ends them together.
        disposables.addAll(
            EventStream.observe(FileRecord::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EventConsumer(this), ThrowableLogConsumer
                ),
            EventStream.observe(IdleEvent::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ActionConsumer(this, 1), ExceptionLogConsumer
                ),
            EventStream.observe(ItemState::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    StateConsumer(this, 1), ErrorLogger
                ),
            EventStream.observe(WorkState::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    HttpUtils(), FailureLogger
                ),
            EventStream.observe(IntPairEvent::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ContinuationCallback(this), ErrorLogConsumer
                )
        )
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
