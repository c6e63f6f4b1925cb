/*
 * Lists JPEG and PNG images from MediaStore's external images collection, newest added first, as
 * FileData of type IMAGE. createCursor asks MimeTypeMap for the MIME types of the "jpg" and "png"
 * extensions and binds them to the two placeholders of the IN clause. allImage reads each row,
 * skips blank display names without falling back to the path, and closes the cursor after the
 * loop.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType

fun Context.allImage(): List<FileData> {


    val cursor = createCursor() ?: return emptyList()
    val images = mutableListOf<FileData>()
    val id = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
    val nameTitle = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
    val size = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)
    val date = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
    val data = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)

    // The count check ends the loop at once when nothing matched.
    while (cursor.count > 0 && cursor.moveToNext()) {
        val idValue = cursor.getLong(id)
        val nameValue = cursor.getString(nameTitle)
        val sizeValue = cursor.getLong(size)
        val dateValue = cursor.getLong(date)
        val dataValue = cursor.getString(data)

        // Rows with no usable display name are skipped, so the filter below receives only named
        // images.
        if (nameValue.isNullOrBlank()) continue

        images.add(
            FileData(
                id = idValue,
                name = nameValue,
                size = sizeValue,
                dateAdded = dateValue,
                path = dataValue,
                type = FileType.IMAGE
            )
        )
    }


    cursor.close()
    return images.filter {
        it.name.isNotEmpty()
    }
}

private fun Context.createCursor(): Cursor? {
    val projection = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns.DATA
    )
    // Two entries match the two "?" in IN(?,?); supporting another extension needs both another
    // entry and another placeholder.
    val selectionArgs = arrayOf(
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("png")
    )
    return contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        MediaStore.Images.ImageColumns.MIME_TYPE + " IN(?,?)",
        selectionArgs,
        MediaStore.Images.Media.DATE_ADDED + "  DESC"
    )
}
