/*
 * Implements FileRepository by wrapping each operation's Callable task in un.d_2 and applying
 * .d(ao.a_2.b) to it. Only getSelectedEntities goes through LocalFileStore instead. Most tasks
 * receive this repository as their context.
 */
package app.media

import android.content.Context
import domain.FileRepository
import app.selectedfiles.FileSelectedEntity
import app.selectedfiles.LocalFileStore
import model.FileItem

class FileRepositoryImpl(@JvmField val context: Context,
                         private val store: LocalFileStore) : FileRepository {


    override fun clearCache() = (un.d_2(CacheClearTask(this)).d(ao.a_2.b))


    override fun getApks() = (un.d_2<List<FileItem>>(ApkScanTask(this)).d(ao.a_2.b))

    override fun getVideos() = (un.d_2<List<FileItem>>(VideoScanTask(this)).d(ao.a_2.b))


    override fun getDocuments() = (un.d_2<List<FileItem>>(DocumentScanTask(this)).d(ao.a_2.b))


    /**
     * Runs in two steps: the Boolean from SwitchCallable picks the follow-up task through the
     * un.c_2 mapping. The .d(ao.a_2.b) call is applied to each inner task as well as to the
     * combined one.
     */
    override fun switchEntity(entity: FileSelectedEntity): ln.i_2<Unit> {
        return (un.c_2(un.d_2(SwitchCallable(0, this, entity.path)).d(ao.a_2.b), on.e_2<Boolean, ln.i_2<Unit>> {
            // An existing path goes to CacheActionCallable, otherwise the entity goes to EntitySwitchCallable
            if (it) un.d_2(CacheActionCallable(this, entity.path)).d(ao.a_2.b) else un.d_2(EntitySwitchCallable(0, this, entity)).d(ao.a_2.b)
        }).d(ao.a_2.b))
    }

    override fun insertCache(entity: FileSelectedEntity) = un.d_2(CacheInsertTask(this, entity)).d(ao.a_2.b)


    override fun getSelectedEntities() = store.getEntities().d(ao.a_2.b)


    override fun getFileItems() = un.d_2<List<FileItem>>(FileItemsTask(this)).d(ao.a_2.b)


    /**
     * FileListTask is the only task here built without any argument.
     */
    override fun getFileList() = (un.d_2<List<FileItem>>(FileListTask()).d(ao.a_2.b))


    override fun getFilesRecursive() = (un.d_2<List<FileItem>>(FileRecursiveTask(this)).d(ao.a_2.b))

    override fun getArchives() = (un.d_2<List<FileItem>>(ArchiveScanTask(this)).d(ao.a_2.b))

    /**
     * The password goes straight to ArchiveListTask, where an empty string means no switch is
     * passed.
     */
    override fun listArchive(itemPath: String, password: String) = (un.d_2(ArchiveListTask(itemPath, password)).d(ao.a_2.b))

    override fun loadImages() = (un.d_2(ImageLoadCallable(this)).d(ao.a_2.b))

    override fun listDirectory(path: String) = un.d_2(DirectoryListTask(this, path)).d(ao.a_2.b)


}
