/*
 * Declares the reactive data operations the app uses to list device files by category and by paged
 * folder, read the entries inside a compressed file, and manage stored FileSelectedEntity records.
 * Most members return an RxJava Single, so results and errors reach the caller as a stream.
 * insertOrUpdate, updateLocal, delete(id) and deleteAll return nothing.
 */
package vn.velrifen.zip.domain.repository

import io.reactivex.rxjava3.core.Single
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.ui.main.FileInZip
import vn.velrifen.zip.presentation.widget.woker.ExtractWorker

interface StorageRepository {

    /**
     * Paging is caller-driven: each call asks for one page of a folder's entries of the given
     * size.
     */
    fun getAllStorageFile(
        path: String,
        isShowHiddenFile: Boolean,
        page: Int,
        pageSize: Int
    ): Single<List<StorageFileData>>

    fun getAllDownloadFile(page: Int): Single<List<StorageFileData>>

    fun getListFolderForInternalStorageMain(path: String) : Single<List<StorageFileData>>

    fun getAllAudio() : Single<List<FileData>>

    fun getAllVideo() : Single<List<FileData>>

    fun getAllPhoto() : Single<List<FileData>>

    fun getAllAPK() : Single<List<FileData>>

    fun getAllFileCompressed() : Single<List<FileData>>

    fun getAllDocument() : Single<List<FileData>>

    fun getAllRecentFile() : Single<List<FileData>>

    /**
     * Resolves a stored record into the data an ExtractWorker works with.
     */
    fun getPathFromFile(entity: FileSelectedEntity): Single<ExtractWorker.ZipFileData>

    fun getListFileInZip(itemPath: String, mimeType: String): Single<List<FileInZip>>

    fun deleteFile(pathFile: String) : Single<Boolean>

    fun getAllFileSelected(): Single<List<FileSelectedEntity>>

    /**
     * Overload of the no-argument version that takes a type code to filter records by.
     */
    fun getAllFileSelected(type: Int): Single<List<FileSelectedEntity>>

    /**
     * Returns no Single, so a caller gets neither a result nor an error stream from it.
     */
    fun insertOrUpdate(entity: FileSelectedEntity)

    fun updateLocal(entity: FileSelectedEntity)

    fun delete(entity: FileSelectedEntity): Single<Boolean>

    fun delete(id: Long)

    fun updateNewName(
        newName: String,
        fileSelectedEntity: FileSelectedEntity
    ) : Single<Boolean>

    fun updatePassword(password: String, id: Long): Single<Boolean>

    fun getPathFromStorage(fileSelectedEntity: FileSelectedEntity): Single<String>

    fun deleteAll()
}
