/*
 * Reads every audio row MediaStore returns, newest added first, and maps each to a FileData of
 * type AUDIO that carries a duration as well as size and date. On Android Q and later,
 * createCursor uses the primary external volume URI; on earlier versions it uses the legacy
 * EXTERNAL_CONTENT_URI. No selection is applied, so every audio entry the query can see comes
 * back. allAudio keeps only rows with a nonblank display name and closes the cursor in finally.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType

fun Context.allAudio(): List<FileData> {
    val cursor = createCursor() ?: return emptyList()
    try {
    val files = mutableListOf<FileData>()
    val id: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
    val nameTitle: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
    // FileColumns and Audio.Media constants name the same MediaColumns columns, so indexes looked
    // up through FileColumns match the Audio projection.
    val duration: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
    val size: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
    val date: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
    val data: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
    while (true) {
        if (cursor.count <= 0 || !cursor.moveToNext()) break
        val id1: Long = cursor.getLong(id)
        val nameTitle1: String? = cursor.getString(nameTitle)
        // MediaStore reports duration in milliseconds.
        val duration1: Long = cursor.getLong(duration)
        val size1: Long = cursor.getLong(size)
        val date1: Long = cursor.getLong(date)
        val data1: String? = cursor.getString(data)
        // Unlike the archive and APK lookups, there is no fallback to the path here, so rows
        // without a name are simply skipped.
        if (nameTitle1.isNullOrBlank()) continue
        files.add(
            FileData(
                id = id1,
                name =  nameTitle1,
                size =  size1,
                duration =  duration1,
                dateAdded =  date1,
                path =  data1!!,
                type = FileType.AUDIO
            )
        )
    }
    return files.filter {
        it.name.isNotEmpty()
    }
    } finally {
        cursor.close()
    }
}

private fun Context.createCursor(): Cursor? {
    // VOLUME_EXTERNAL_PRIMARY is available only from Q, which is why the version check picks the
    // URI.
    val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }
    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.DATA
    )
    return contentResolver.query(
        collection, projection, null, null, MediaStore.Audio.Media.DATE_ADDED + "  DESC"
    )
}
