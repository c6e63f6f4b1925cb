/*
 * Lists files that MediaStore classifies as documents, most recently modified first, as FileData
 * of type DOCUMENT. createCursor filters on MEDIA_TYPE rather than MIME type and puts the constant
 * straight into the selection, so it passes no selection args. allDocument fills an empty display
 * name from the DATA path, skips names that are still blank and closes the cursor after the loop.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType
import java.io.File

fun Context.allDocument(): List<FileData> {
    val cursor: Cursor = createCursor() ?: return emptyList()
    val files = mutableListOf<FileData>()
    val id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
    val nameTitle = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
    val size = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
    val date = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
    val data = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
    while (true) {
        // An empty result ends the loop before the first moveToNext.
        if (cursor.count <= 0 || !cursor.moveToNext()) break
        val valueId = cursor.getLong(id)
        var valueName = cursor.getString(nameTitle)
        // The new local is not in scope inside its own initializer, so getLong(size) reads the
        // outer column index; from here on size and date mean the row's values.
        val size = cursor.getLong(size)
        val date = cursor.getLong(date)
        val data = cursor.getString(data)
        // Fall back to the file name taken from the path
        if (valueName.isNullOrEmpty() && data != null) {
            val nameDoc = File(data).name
            valueName = nameDoc
        }
        if (valueName.isNullOrBlank()) continue
        files.add(
            FileData(
                id = valueId,
                name = valueName,
                path = data,
                size = size,
                dateAdded = date,
                type = FileType.DOCUMENT
            )
        )
    }
    cursor.close()
    return files.filter {
        it.name.isNotEmpty()
    }
}

private fun Context.createCursor(): Cursor? {
    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.DATA
    )
    // The constant is interpolated as a literal integer, so the query below passes null
    // selectionArgs.
    val selection = MediaStore.Files.FileColumns.MEDIA_TYPE +
            " = ${MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT}"
    return contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        projection,
        selection,
        null,
        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
    )
}
