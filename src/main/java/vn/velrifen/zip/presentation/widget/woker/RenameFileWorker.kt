/*
 * Renames the first selected file to the name given in the input data, while a one-second timer
 * publishes an estimated progress based on the total size of all selected files. The repository
 * stream computes that size, starts the timer and blocks until updateNewName answers. Its
 * subscriber then disposes the timer and publishes success or the error message as
 * CheckStateProcess. doWork only starts this chain and returns right away.
 */
package vn.velrifen.zip.presentation.widget.woker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.widget.rx.CheckStateProcess
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import java.io.File
import java.util.concurrent.TimeUnit

class RenameFileWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    override fun doWork(): Result {

        val repo: StorageRepository by inject()

        // renameFiles only subscribes. The rename outcome is published as CheckStateProcess, not
        // through this Result.
        return try {
            renameFiles(repo)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    // region Properties
    private val disposables = CompositeDisposable()

    // endregion

    fun renameFiles(repo: StorageRepository) {

        // Reads the same key string as ExtractWorker.KEY_FILE_PATH. A missing value becomes an
        // empty name.
        val mFileNameRename = inputData.getString("PUT_FILE_NAME") ?: ""
        disposables.add(repo.getAllFileSelected()
            .observeOn(Schedulers.io())
            .map { files: List<FileSelectedEntity> ->
                var currentIndex = 0
                var size = 0L
                for (file in files) {
                    // Folders are measured on disk with folderSize, while plain files use the size
                    // stored in their entity.
                    val dataSize = if (File(file.path).isDirectory) {
                        File(file.path).folderSize()
                    } else {
                        file.size
                    }
                    size += dataSize
                }

                val sizeString = size.getMBSize()
                val valueSize = sizeString.first // ex 4 MB = 4
                val valueType = sizeString.second // MB
                // Example: 422 MB gives 2 ticks, and each tick adds 50 percent.
                val totalTimeForRenaming = (valueSize / 211.toFloat())
                Timber.d("AAA ==>  Value = $valueSize  TYPE = $valueType TOTAL = $totalTimeForRenaming")

                // Each tick computes currentIndex * 100 / totalTimeForRenaming, capped at 100.
                // With a total of 2, the first tick sends 50 and every later tick sends 100. A
                // total of 0 divides a float by zero, which gives Infinity, so toInt yields
                // Int.MAX_VALUE and the cap sends 100.
                this.disposables.add(
                    Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { _ ->
                                currentIndex++
                                val percent = (currentIndex * 100 / totalTimeForRenaming).toInt().coerceAtMost(100)
                                RxBus.send(UpdateProgress(percent, files.first().fileName))
                            },
                            { error ->
                                Timber.e(error)
                            }
                        )
                )

                // Only the first selected file is renamed. An empty list or a failed rename throws
                // here, and the error callback reports it.
                check(repo.updateNewName(mFileNameRename, files.first()).onErrorReturnItem(false).blockingGet()) {
                    applicationContext.getString(R.string.txt_rename_failed)
                }
                true
            }
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Disposing the composite stops the progress timer before the outcome is
                    // published.
                    disposables.dispose()
                    RxBus.send(
                        CheckStateProcess(
                            isSuccess = true,
                            errorMessage = ""
                        )
                    )
                }, { throwable: Throwable ->
                    disposables.dispose()
                    val messageErr = throwable.message.orEmpty()
                    RxBus.send(
                        CheckStateProcess(
                            isSuccess = false,
                            errorMessage = messageErr
                        )
                    )
                    Timber.e(throwable)
                }
            ))
    }

    /**
     * Clearing disposes both the rename chain and the progress timer, so neither keeps publishing
     * after WorkManager stops the worker.
     */
    override fun onStopped() {
        disposables.clear()
        super.onStopped()
    }
}
