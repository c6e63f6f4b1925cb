/*
 * Runs a WorkManager job that deletes every file and folder the repository marks as selected and
 * then clears that selection. deleteAllFiles sums the items' sizes, starts a one-second ticker
 * that feeds DeleteProgress, runs a single rm command over all paths, calls update for each
 * removed File and then repository.deleteAll(). The outcome goes out on RxBus as
 * CheckStateProcess, after which disposables is disposed, which also stops the ticker; onStopped
 * clears it instead when WorkManager stops the job.
 */
package vn.velrifen.zip.presentation.widget.woker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.LogErrorSubscriber
import vn.velrifen.zip.presentation.extension.update
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import java.io.File
import java.util.concurrent.TimeUnit

class DeleteAllFileWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters), KoinComponent {

    private val disposables = CompositeDisposable()

    /**
     * The repository is resolved from Koin on first use inside the try, so a resolution failure
     * also returns Result.failure(); errors inside the Rx chain go to its error handler, not to
     * this catch.
     */
    override fun doWork(): Result {
        val repository: StorageRepository by inject()

        return try {
            deleteAllFiles(repository)
            Result.success()
        }catch (ex : Exception){
            FirebaseCrashlytics.getInstance().recordException(Throwable("Delete file error on doWork ${ex.message}"))
            Result.failure()
        }
    }

    private fun deleteAllFiles(repository: StorageRepository) {
        disposables.add(repository.getAllFileSelected()
            .subscribeOn(Schedulers.io())
            .map { listData ->
                var totalSize = 0L

                // Directory size, walked a few levels deep before falling back to folderSize()
                listData.forEach {
                    // Directories are measured on disk; other items use the size the repository
                    // already holds.
                    val size = if(File(it.path).isDirectory){
                        val file = File(it.path)
                        if(file.isFile) file.length() else {
                            file.listFiles()?.sumOf { s0 ->
                                if(s0.isFile) s0.length() else {
                                    s0.listFiles()?.sumOf { s1 ->
                                        if(s1.isFile) s1.length() else {
                                            s1.listFiles()?.sumOf { s2 ->
                                                if(s2.isFile) s2.length() else {
                                                    s2.listFiles()?.sumOf { s3 ->
                                                        if(s3.isFile) s3.length() else s3.folderSize()
                                                    } ?: 0L
                                                }
                                            } ?: 0L
                                        }
                                    } ?: 0L
                                }
                            } ?: 0L
                        }
                    }else it.size
                    totalSize += size
                }

                // The first value of totalSize.getMBSize() divided by 211 is handed, with the
                // list, to DeleteProgress, which gets a tick every second until disposables is
                // disposed or cleared.
                val time = totalSize.getMBSize().first / (211).toFloat()
                disposables.add(
                    Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .subscribe(DeleteProgress(time, listData), LogErrorSubscriber)
                )

                try {
                    // Every path is passed as its own argument, without a shell
                    val command = arrayOf("rm", "-rf", "--") + listData.map { it.path }
                    // waitFor blocks this map until rm exits; a nonzero exit code is thrown here,
                    // so it reaches the catch like exceptions from exec or waitFor.
                    val exitCode = Runtime.getRuntime().exec(command).waitFor()
                    if (exitCode != 0) throw IllegalStateException("rm exited with code $exitCode")
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("DELETE FILE ERROR $e"))
                    // Rethrown so the chain ends in the error handler below, carrying the original
                    // message.
                    throw RuntimeException(e.message)
                }

                // Passes the deleted items on as File objects for the update step.
                listData.map { File(it.path) }
            }
            .map {
                // update runs for every path after rm, then the selection is cleared; a failure in
                // either step also reaches the error handler.
                it.forEach { file -> applicationContext.update(file) }
                repository.deleteAll()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Disposing the shared CompositeDisposable also stops the progress ticker, and
                // anything added to it afterwards is disposed right away.
                disposables.dispose()
                RxBus.send(CheckStateProcess(isSuccess = true, errorMessage = ""))
            }, {
                // Failures are reported to Crashlytics, posted with isSuccess = false and their
                // message, and logged.
                FirebaseCrashlytics.getInstance().recordException(Throwable("Delete file error on HandleWork ${it.message}"))
                disposables.dispose()
                RxBus.send(CheckStateProcess(isSuccess = false, errorMessage = it.message.orEmpty()))
                Timber.e(it)
            }))
    }

    override fun onStopped() {
        // clear() cancels the chain and the ticker but, unlike dispose(), leaves the container
        // usable.
        disposables.clear()
        super.onStopped()
    }

}
