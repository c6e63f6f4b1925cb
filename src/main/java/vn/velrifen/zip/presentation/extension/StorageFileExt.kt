/*
 * Creates output directories on external storage and works out the next numeric suffix for a file
 * or folder name, so that a new "name N" doesn't collide with existing copies. CountData carries
 * each parsed name and its trailing number through the filter, sort and scan steps of both suffix
 * functions. The list helpers split selected files by whether their names repeat.
 */
package vn.velrifen.zip.presentation.extension

import android.content.Context
import android.os.Environment
import java.io.File
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils

/**
 * Holds one existing name split at its last space. rootFileName is the part before the space, and
 * currentCount is the trailing number, or -1 when there is none or it doesn't parse.
 */
data class CountData(
    val rootFileName: String = "",
    val currentCount: Int = -1
) {
    /**
     * True only when both a base name and a parsed number are present, so a bare "a" without a
     * suffix drops out.
     */
    fun isNotEmpty(): Boolean {
        return rootFileName.isNotEmpty() && currentCount != -1
    }
}

/**
 * A null parentPath falls back to ZipExtractor/Extracted under external storage. Either way, the
 * directory and its parents are created if missing.
 */
fun createSaveDir(parentPath: String?): File = (parentPath?.let { File(it) } ?: File(
    Environment.getExternalStorageDirectory().path + "/ZipExtractor",
    "Extracted"
)).also { if (!it.exists()) it.mkdirs() }

/**
 * Resolves childName under ZipExtractor on external storage and creates it when missing; the
 * receiver Context isn't read.
 */
fun Context.createSaveDirectory(childName: String): File =
    File(Environment.getExternalStorageDirectory().path + "/ZipExtractor", childName)
        .also { if (!it.exists()) it.mkdirs() }

/**
 * Returns the suffix to append to fileName's base name in parentFile. It returns -1 when the
 * directory is missing, can't be listed or holds no numbered copies. Example: for a.zip with
 * siblings a.zip, a 1.zip and a 5.zip, the base is a. Plain a parses to count -1 and drops,
 * leaving 1 and 5, so the result is 6.
 */
fun Context.getNumberExtensionFromAnyFile(fileName: String, parentFile: File): Int {
    if (!parentFile.exists()) {
        return -1
    }
    val rootFileName = FileUtils.getNameWithOutExtension(fileName)

    // Only files sharing the extension count, so a 1.rar doesn't affect a.zip.
    return parentFile.listFiles()?.filter {
        FileUtils.getExtension(it.path) == FileUtils.getExtension(fileName)
    }?.map {
        FileUtils.getNameWithOutExtension(it.name)
    }?.filter {
        // This is a loose substring match in either direction. The exact base comparison further
        // down discards near misses such as ab 2.
        it.contains(rootFileName) || rootFileName.contains(it)
    }?.map {
        it.trim().split(" ")
    }?.map { list ->
        when {
            list.isEmpty() -> CountData()
            list.size == 1 -> CountData(list.first())
            else -> CountData(
                list.take(list.size - 1).joinToString(" "),
                list.last().toIntOrNull() ?: -1
            )
        }
    }?.filter {
        it.isNotEmpty() && it.rootFileName == rootFileName
    }?.sortedBy {
        it.currentCount
    }?.let { list ->
        when {
            list.isEmpty() -> -1
            // One numbered copy, for example count 3, gives 4.
            list.size == 1 -> list.first().currentCount + 1 // Chỉ có 1 file name lặp lại
            else -> { // Có nhiều hơn 1 file name lặp lại
                // Starting from the smallest count, the loop climbs until no entry exceeds it, so
                // count ends at the largest number. The result is that number plus one rather than
                // the first gap: counts 1 and 5 give 6.
                var count = list.first().currentCount
                while (true) {
                    count++

                    if (list.none { it.currentCount > count }) { // Dừng vòng lặp khi count là currentCount lớn nhất
                        break
                    }
                }

                count + 1
            }
        }
    } ?: -1
}

/**
 * Runs the same suffix search over subdirectories only, comparing whole folder names with no
 * extension stripping or trimming. Example: folders Out, Out 2 and Out 3 with folderName Out give
 * 4.
 */
fun Context.getNumberExtensionFromAnyFolder(
    folderName: String,
    parentFile: File
): Int {
    if (!parentFile.exists()) {
        return -1
    }

    return parentFile.listFiles()?.filter {
        it.isDirectory
    }?.filter {
        it.name.contains(folderName) || folderName.contains(it.name)
    }?.map {
        it.name.split(" ")
    }?.map { list ->
        when {
            list.isEmpty() -> CountData()
            list.size == 1 -> CountData(list.first())
            else -> CountData(
                list.take(list.size - 1).joinToString(" "),
                list.last().toIntOrNull() ?: -1
            )
        }
    }?.filter {
        it.isNotEmpty() && it.rootFileName == folderName
    }?.sortedBy {
        it.currentCount
    }?.let { list ->
        when {
            list.isEmpty() -> -1
            list.size == 1 -> list.first().currentCount + 1 // Chỉ có 1 file name lặp lại
            else -> { // Có nhiều hơn 1 file name lặp lại
                var count = list.first().currentCount
                while (true) {
                    count++

                    if (list.none { it.currentCount > count }) { // Dừng vòng lặp khi count là currentCount lớn nhất
                        break
                    }
                }

                count + 1
            }
        }
    } ?: -1
}

/**
 * A null receiver is ignored; otherwise the file goes to the Context's update overload.
 */
fun File?.update(context: Context) {
    if (this == null) {
        return
    }
    context.update(this)
}

/**
 * The selected files whose name another selected file also has: they would meet in one archive.
 */
fun List<FileSelectedEntity>.filterElementSame(): List<FileSelectedEntity> =
    groupBy { it.fileName }.values.filter { it.size > 1 }.flatten()

/**
 * Keeps the files whose name occurs exactly once, the complement of filterElementSame. For names
 * x, y, x the result is y, while filterElementSame gives both x entries, grouped in order of first
 * occurrence.
 */
fun List<FileSelectedEntity>.filterElementNotSame(): List<FileSelectedEntity> =
    groupBy { it.fileName }.values.filter { it.size == 1 }.flatten()
