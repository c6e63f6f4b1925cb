/*
 * Callable that lists a directory's direct children, sorts them, and turns each visible entry into
 * a FileDetail. A file's FileDetail carries its size, and a folder's carries its visible child
 * count. A missing path or a non-directory yields an empty list.
 */
package app.media

import model.FileDetail
import app.render.FileComparator
import app.render.SortField
import java.io.File
import java.util.Collections
import java.util.concurrent.Callable

class DirectoryListTask(repository: FileRepositoryImpl, private val mPath: String) : Callable<List<FileDetail>> {

    override fun call(): List<FileDetail> {

        val currentFile = File(mPath)
        val fileDetails = ArrayList<FileDetail>()
        if (currentFile.exists() && currentFile.isDirectory) {
            val files = currentFile.listFiles()?.toCollection(ArrayList())
            // Sort by last modified date when the first entry is a file
            val comparator = if (files?.firstOrNull()?.isFile ?: false) {
                FileComparator(SortField.LAST_MODIFIED, 1)
            } else {
                // Otherwise, including for an empty listing, the FileComparator gets no sort field
                // and mode 7.
                FileComparator(null, 7)
            }

            Collections.sort(files ?: emptyList<File>(), comparator)
            files?.forEach {
                // Holds the wall-clock time in milliseconds at the moment each entry is processed.
                val elapsed = System.currentTimeMillis()
                var size = 0L
                var items = 0
                if (!it.isDirectory) {
                    size = it.length()
                } else {
                    // For a folder with three children, one of them hidden, items becomes 2; a
                    // folder whose listFiles returns null gives 0.
                    val files = File(it.path).let { file ->
                        if (file.exists()) {
                            var filterFile = file.listFiles()?.filter { !it.isHidden }
                            filterFile
                        } else {
                            null
                        }
                    }
                    items = files?.size ?: 0
                }

                val fileDetail = FileDetail(elapsed, size, path = it.path, lastModified = it.lastModified(), isDirectory = it.isDirectory, items = items)
                fileDetail.name = it.name

                // Hidden entries are still measured but then left out of the result.
                if (!it.isHidden) {
                    fileDetails.add(fileDetail)
                }
            }


        }

        return fileDetails
    }
}
