/*
 * Lists APK files recorded in MediaStore's external files collection, most recently modified
 * first, as FileData of type APK. allAPK walks the cursor built by createCursor. An empty display
 * name is filled from the last segment of the DATA path, and rows whose name is still blank are
 * skipped. The finally block closes the cursor on every exit, including the return inside try.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType
import java.io.File

fun Context.allAPK(): List<FileData> {
    var cursor: Cursor? = createCursor() ?: return emptyList()
    try {
    val files: MutableList<FileData> = mutableListOf()
    val id: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
    val nameTitle: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
    val size: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
    val date: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
    val data: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
    while (true) {
        // The count check stops at once on an empty result; otherwise moveToNext returns false
        // after the last row.
        if (cursor!!.count <= 0 || !cursor.moveToNext()) break
        val id1: Long = cursor.getLong(id)
        var nameTitle1: String? = cursor.getString(nameTitle)
        val size1: Long = cursor.getLong(size)
        val date1: Long = cursor.getLong(date)
        val data1: String? = cursor.getString(data)
        // Fall back to the file name taken from the path
        if (nameTitle1.isNullOrEmpty() && data1 != null) {
            val path: String = File(data1).name
            nameTitle1 = path
        }
        // Skipping blank names here, such as "   ", means every entry added below already has a
        // nonblank name.
        if (nameTitle1.isNullOrBlank()) continue
        files.add(FileData(id1, nameTitle1, data1!!, size = size1, dateAdded = date1, type = FileType.APK))
    }
    return files.filter { it.name.isNotEmpty() }
    } finally {
        // The safe call is needed only because cursor is declared as a nullable var.
        cursor?.close()
    }
}

private fun Context.createCursor(): Cursor? {
    val projection: Array<String?> = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.DATA
    )
    // One MIME type, bound to the single "?" in the "=?" selection.
    val selectionArgs = arrayOf(
        "application/vnd.android.package-archive", // APK
    )
    return contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        projection,
        MediaStore.Files.FileColumns.MIME_TYPE + " =? ",
        selectionArgs,
        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
    )
}
