/*
 * Exposes storage listings, media categories, archive contents and the saved selected-file table
 * as RxJava Singles. Most reads wrap their work in Single.fromCallable, so nothing runs until
 * subscription, and then add subscribeOn(Schedulers.io()). Some Singles add no scheduler, so their
 * work runs on the subscribing thread. deleteAll, insertOrUpdate and updateLocal call the DAO
 * directly on the caller's thread. Renaming changes the file on disk first and updates the stored
 * row only if that succeeds.
 */
package vn.velrifen.zip.data.repository

import android.content.Context
import com.mg.zeearchiver.extension.getListFileInZip2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedDao
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.ext_for_screen.allAPK
import vn.velrifen.zip.presentation.ext_for_screen.allAudio
import vn.velrifen.zip.presentation.ext_for_screen.allCompressedFile
import vn.velrifen.zip.presentation.ext_for_screen.allDocument
import vn.velrifen.zip.presentation.ext_for_screen.allImage
import vn.velrifen.zip.presentation.ext_for_screen.allRecentFile
import vn.velrifen.zip.presentation.ext_for_screen.allVideo
import vn.velrifen.zip.presentation.extension.deleteFileWithPath
import vn.velrifen.zip.presentation.extension.getAllDownloadFile
import vn.velrifen.zip.presentation.extension.renameItem
import vn.velrifen.zip.presentation.ui.main.FileInZip
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker
import java.io.File

class StorageRepositoryImpl(
    private val context: Context,
    private val fileSelectedDao: FileSelectedDao
) :
    StorageRepository {
    override fun getAllStorageFile(
        path: String,
        isShowHiddenFile: Boolean,
        page: Int,
        pageSize: Int
    ): Single<List<StorageFileData>> {
        // Passes page and pageSize straight to FileUtils. The paging and hidden-file filtering
        // happen there.
        return Single.fromCallable {
            FileUtils.getListFile(
                context = context,
                path = path,
                isShowHiddenFile = isShowHiddenFile,
                page = page,
                pageSize = pageSize
            )
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteAll() {
        fileSelectedDao.deleteAll()
    }

    override fun delete(id: Long) {
    }

    /**
     * No subscribeOn here would be needed by callers, since this one already moves the DAO call to
     * the IO scheduler.
     */
    override fun delete(entity: FileSelectedEntity): Single<Boolean> {
        return Single.fromCallable {
            fileSelectedDao.delete(entity)
            // Emits true whenever the DAO call returns. If the DAO throws, subscribers get onError
            // instead.
            return@fromCallable true
        }.subscribeOn(Schedulers.io())
    }

    override fun getAllFileSelected(): Single<List<FileSelectedEntity>> {
        // Returns the DAO's own Single unchanged. Its threading is whatever the DAO provides.
        return fileSelectedDao.getListFileSelected()
    }

    override fun getAllFileSelected(type: Int): Single<List<FileSelectedEntity>> {
        // Always queries two types: the requested one plus 8. For example, type 2 queries [2, 8].
        return fileSelectedDao.getListFileSelected(types = intArrayOf(type, 8))
    }

    override fun getAllFileCompressed(): Single<List<FileData>> {
        return Single.fromCallable {
            context.allCompressedFile()
        }.subscribeOn(Schedulers.io())
    }

    override fun getPathFromFile(entity: FileSelectedEntity): Single<ExtractWorker.ZipFileData> {
        // Copies the entity's id, path, password and file name into a ZipFileData. It adds no
        // scheduler, so this runs on the subscribing thread.
        return Single.fromCallable {
            ExtractWorker.ZipFileData(
                entity.id, entity.path, entity.password, entity.fileName
            )
        }
    }

    override fun getListFileInZip(itemPath: String, mimeType: String): Single<List<FileInZip>> {
        return Single.fromCallable<List<FileInZip>> {
            // The path is both the receiver and the itemPath argument. mimeType is passed through
            // to the helper.
            itemPath.getListFileInZip2(
                itemPath = itemPath, mimeType = mimeType
            )
        }.subscribeOn(Schedulers.io())
    }

    override fun getAllAPK(): Single<List<FileData>> {
        return Single.fromCallable {
            context.allAPK()
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteFile(pathFile: String): Single<Boolean> {
        return Single.fromCallable {
            context.deleteFileWithPath(path = pathFile)
        }.subscribeOn(Schedulers.io())
    }

    override fun getAllRecentFile(): Single<List<FileData>> {
        return Single.fromCallable {
            context.allRecentFile()
        }.subscribeOn(Schedulers.io())
    }

    override fun getAllAudio(): Single<List<FileData>> {
        return Single.fromCallable { context.allAudio() }.subscribeOn(Schedulers.io())
    }

    override fun getAllPhoto(): Single<List<FileData>> {
        return Single.fromCallable { context.allImage() }.subscribeOn(Schedulers.io())
    }

    override fun getAllVideo(): Single<List<FileData>> {
        return Single.fromCallable { context.allVideo() }.subscribeOn(Schedulers.io())
    }

    override fun getAllDocument(): Single<List<FileData>> {
        return Single.fromCallable { context.allDocument() }.subscribeOn(Schedulers.io())
    }

    override fun updateNewName(
        newName: String, fileSelectedEntity: FileSelectedEntity
    ): Single<Boolean> {
        val oldFile = File(fileSelectedEntity.path)
        // Built eagerly on the calling thread, before subscription. Directories and extensionless
        // names take newName as is. Otherwise the old extension is kept, so /sdcard/a/report.zip
        // renamed to "backup" is stored as /sdcard/a/backup.zip.
        val newFile = File(oldFile.parent, if (oldFile.isDirectory || oldFile.extension.isEmpty()) newName else "$newName.${oldFile.extension}")
        // This chain has no subscribeOn, so both the rename and the DAO update run on the
        // subscribing thread.
        return Single.fromCallable {
            context.renameItem(newName = newName, fileSelected = fileSelectedEntity)
        }.flatMap {
            // A false result from renameItem throws inside flatMap. RxJava delivers that as
            // onError, and the stored row is left untouched.
            if (it) {
                Single.fromCallable {
                    // Writes the computed newFile name and path, not the raw newName, so the row
                    // matches the extension-preserving path.
                    fileSelectedDao.updateFileName(
                        newName = newFile.name, newPath = newFile.path, id = fileSelectedEntity.id
                    )
                    return@fromCallable true
                }
            } else throw RuntimeException("Rename fail")
        }
    }

    override fun updatePassword(password: String, id: Long): Single<Boolean> {
        return Single.fromCallable {
            fileSelectedDao.updatePassword(
                password = password, id = id
            )
            // Emits true once the DAO returns. It does not check whether any row matched the id.
            return@fromCallable true
        }
    }

    override fun insertOrUpdate(entity: FileSelectedEntity) {
        fileSelectedDao.insertOrUpdate(entity)
    }

    override fun updateLocal(entity: FileSelectedEntity) {
        // Acts as a toggle keyed by path. An existing row with this path is deleted, otherwise the
        // entity is inserted. Calling it twice with the same path therefore removes what the first
        // call added.
        if (fileSelectedDao.isExitPath(entity.path) != null) {
            fileSelectedDao.deletePath(entity.path)
        } else {
            insertOrUpdate(entity)
        }
    }

    override fun getAllDownloadFile(page: Int): Single<List<StorageFileData>> {
        return Single.fromCallable {
            context.getAllDownloadFile(page)
        }.subscribeOn(Schedulers.io())
    }

    override fun getListFolderForInternalStorageMain(path: String): Single<List<StorageFileData>> {
        return Single.fromCallable {
            FileUtils.getListFolderForInternalStorageMain(path)
        }.subscribeOn(Schedulers.io())
    }

    override fun getPathFromStorage(fileSelectedEntity: FileSelectedEntity): Single<String> {
        return Single.fromCallable {
            // Emits the stored path as is. It does not check that the file still exists.
            return@fromCallable fileSelectedEntity.path
        }.subscribeOn(Schedulers.io())
    }

}
