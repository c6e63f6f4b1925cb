package vn.velrifen.zip.presentation.widget.woker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import disposables.DisposableContainer
import app.selectedfiles.FileSelectedEntity
import app.event.EventStream
import app.event.FileRecord
import app.event.ItemState
import app.ui.util.FormatUtils
import injection.ScopeHolder
import injection.ScopeOwner
import logging.AppLogger
import reactive.ReactiveStream
import repository.FileRepository
import schedulers.SchedulerProvider
import storage.FolderSizeCalculator
import app.util4.AppUtils
import java.io.File

/**
 * Renames the first selected file and publishes estimated progress while it runs.
 */
class RenameFileWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), ScopeOwner {

    override fun doWork(): Result {

        val repo: FileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val owner: Any = this
            (if (owner is ScopeHolder) owner.scope else ScopeOwner.getContainer().registry.rootScope)
                .get<FileRepository>(FileRepository::class, null, null)
        }

        // renameFiles only subscribes. The rename outcome is published as ItemState, not through
        // this Result.
        return try {
            renameFiles(repo)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    // region Properties
    private val disposables = DisposableContainer()

    // endregion

    fun renameFiles(repo: FileRepository) {

        // Same key literal as ExtractWorker.KEY_FILE_PATH, but here it holds the new file name. A
        // missing value becomes "".
        val mFileNameRename = inputData.getString("PUT_FILE_NAME") ?: ""
        repo.observeSelectedFiles()
            .observeOn(SchedulerProvider.io)
            .map { files: List<FileSelectedEntity> ->
                var currentIndex = 0
                var size = 0L
                for (file in files) {
                    // Directories are measured recursively; plain files use their stored size.
                    val dataSize = if (file.isDirectory) {
                        FolderSizeCalculator.calculateTotalSize(File(file.path))
                    } else {
                        file.size
                    }
                    size += dataSize
                }

                val sizeString = FormatUtils.formatSize(size)
                val valueSize = sizeString.value // ex 4k = 4
                val valueType = sizeString.unit // ex 4k -> k
                // The unit is ignored, so 422 KB and 422 MB give the same estimate. Example: value
                // 422 gives 2 ticks, and each tick adds 50 percent.
                val totalTimeForRenaming = (valueSize / 211.toFloat())
                AppLogger.logger.debug("AAA ==>  Value = $valueSize  TYPE = $valueType TOTAL = $totalTimeForRenaming")

                this.disposables.add(
                    ReactiveStream.ticks()
                        .subscribeOn(SchedulerProvider.io)
                        .subscribe(
                            { _ ->
                                currentIndex++
                                val percent = (currentIndex * 100 / totalTimeForRenaming).toInt()
                                EventStream.publish(FileRecord(percent, files.first().path))
                            },
                            { error ->
                                AppLogger.logger.error(error)
                            }
                        )
                )

                // Only the first selected file is renamed. An empty list throws here, and the
                // error callback reports it.
                AppUtils.renameFile(applicationContext, files.first(), mFileNameRename)
                true
            }
            .observeOn(SchedulerProvider.io)
            .subscribe(
                {
                    // Stops the progress ticker before the final state is published.
                    disposables.dispose()
                    EventStream.publish(
                        ItemState(
                            isDone = true,
                            errorMessage = ""
                        )
                    )
                }, { throwable: Throwable ->
                    disposables.dispose()
                    // A null message is published as "".
                    val messageErr = throwable.message.orEmpty()
                    EventStream.publish(
                        ItemState(
                            isDone = false,
                            errorMessage = messageErr
                        )
                    )
                    AppLogger.logger.error(throwable)
                }
            )
    }

    override fun onStopped() {
        disposables.clear()
        super.onStopped()
    }
}
