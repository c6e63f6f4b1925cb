/*
 * Finds archive files that MediaStore's external files collection records under nine archive MIME
 * types, and maps each row to a FileData of type COMPRESSED. allCompressedFile gets its cursor
 * from the private createCursor and reads the column indexes once. It then walks the rows in the
 * query's order, most recently modified first. When a row's display name is empty, the name and
 * parent folder come from the DATA path, and the folder is stored as the description. Rows that
 * still have no name are dropped after the cursor is closed.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType
import java.io.File

fun Context.allCompressedFile(): List<FileData> {
    // A null cursor from the query gives an empty list instead of an exception.
    val cursor: Cursor = createCursor() ?: return emptyList()
    val files = mutableListOf<FileData>()
    try {
    val id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
    val nameTitle = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
    val size = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
    val date = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
    val data = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
    while (cursor.moveToNext()) {
        val idValue = cursor.getLong(id)
        var nameValue = cursor.getString(nameTitle) ?: ""
        var nameDirect = ""
        val sizeValue = cursor.getLong(size)
        val dateValue = cursor.getLong(date)
        val dataPath = cursor.getString(data)
        // Fall back to the file name and parent folder taken from the path
        if (nameValue.isEmpty() && dataPath != null) {
            val directFile = File(dataPath)
            nameValue = directFile.name
            // The parent is null for a bare name such as "a.zip", so the description then falls
            // back to an empty string.
            nameDirect = directFile.parent ?: ""
        }
        files.add(
            FileData(
                id = idValue,
                name = nameValue,
                path = dataPath,
                size = sizeValue,
                dateAdded = dateValue,
                type = FileType.COMPRESSED,
                description = nameDirect
            )
        )
    }
    } finally {
        // Closing in finally releases the cursor even when getColumnIndexOrThrow throws or a row
        // read fails partway.
        cursor.close()
    }
    // A row whose DISPLAY_NAME is empty or null and whose DATA is null keeps an empty name and is
    // removed here.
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
    // These nine MIME strings bind one-to-one to the nine placeholders in the IN clause below, so
    // adding a type also needs another "?".
    val selectionArgs = arrayOf(
        "application/java-archive", //JAR
        "application/x-tar", //TAR
        "application/x-bzip", //BZ file
        "application/x-bzip2", //BZ2 file
        "application/zip", // ZIP file
        "application/rar", //RAR file
        "application/vnd.rar",
        "application/gzip",
        "application/x-7z-compressed"
    )
    return contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        projection,
        MediaStore.Files.FileColumns.MIME_TYPE + " IN(?,?,?,?,?,?,?,?,?)",
        selectionArgs,
        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
    )
}
