/*
 * Lists the regular, non-hidden files that sit directly in the public Downloads directory and
 * wraps each one as StorageFileData. Entries are sorted before filtering, and the comparator
 * depends on whether the first entry is a file. An empty list comes back when the directory path
 * is unavailable, missing or unreadable.
 */
package vn.velrifen.zip.presentation.extension

import android.content.Context
import android.os.Environment

import java.io.File
import java.util.Collections

import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.presentation.widget.storage_helper.FileListSorter
import vn.velrifen.zip.presentation.widget.storage_helper.RootHelper
import vn.velrifen.zip.presentation.widget.storage_helper.SortBy

fun Context.getAllDownloadFile(
    page: Int
): List<StorageFileData> {
    val storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val file = File(storage?.absolutePath ?: return emptyList())
    val fileList = mutableListOf<StorageFileData>()

    if (file.exists() && file.isDirectory) {
        val listFile = file.listFiles()?.toMutableList() ?: mutableListOf()

        // When the first listed entry is a file, the sorter uses LAST_MODIFIED with asc = -1.
        // Otherwise it uses FileListSorter's defaults.
        Collections.sort(
            listFile,
            if (listFile.firstOrNull()?.isFile == true) FileListSorter(
                sort = SortBy.LAST_MODIFIED,
                asc = -1
            ) else FileListSorter()
        )

        listFile?.forEach {
            // Read again for each file, so entries can carry slightly different values.
            val timeIndicator: Long = System.currentTimeMillis()

            // Directories are dropped only here, after sorting, so they still affected which
            // comparator was chosen.
            if (!it.isDirectory && !it.isHidden) {
                val storageFolder = StorageFileData(
                    timeIndicator,
                    it.length(),
                    path = it.path,
                    permissions = RootHelper.parseFilePermission(it),
                    date = it.lastModified(),
                    isDirectory = false,
                    type = 0
                )

                storageFolder.name = it.name

                fileList.add(storageFolder)
            }
        }
    }
    return fileList
}
