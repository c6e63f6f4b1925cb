/*
 * Lists every video in MediaStore, newest added first, as FileData of type VIDEO with duration,
 * size, date and path. From Android Q on, createCursor uses the URI covering all external volumes;
 * on earlier versions it uses the legacy external URI. No selection is applied. allVideo skips
 * rows with a blank display name, and the finally block closes the cursor after the return as
 * well.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType

fun Context.allVideo(): List<FileData> {
    val cursor = createCursor() ?: return emptyList()
    try {
    val videos = mutableListOf<FileData>()
    val id: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
    val name: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
    val duration: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
    val size: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
    val date: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
    // DATA comes from FileColumns and is the same column the projection requests, so this lookup
    // finds it.
    val data: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
    while (true) {
        // Stops immediately on an empty cursor; otherwise moveToNext ends the walk after the last
        // row.
        if (cursor.count <= 0 || !cursor.moveToNext()) break
        val id1: Long = cursor.getLong(id)
        val name1: String? = cursor.getString(name)
        val duration1: Long = cursor.getLong(duration)
        val size1: Long = cursor.getLong(size)
        val date1: Long = cursor.getLong(date)
        val data1: String? = cursor.getString(data)
        // Nameless rows are skipped rather than named from the path.
        if (name1.isNullOrBlank()) continue
        videos.add(
            FileData(
                id = id1,
                name =  name1,
                path =  data1!!,
                duration =  duration1,
                size =  size1,
                dateAdded =  date1,
                type = FileType.VIDEO
            )
        )
    }
    return videos.filter {
        it.name.isNotEmpty()
    }
    } finally {
        cursor.close()
    }
}

private fun Context.createCursor(): Cursor? {
    val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // VOLUME_EXTERNAL spans every external volume, unlike the primary-only volume the audio
        // query uses.
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }
    val projection: Array<String> = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Files.FileColumns.DATA,
    )
    return contentResolver.query(
        collection, projection, null, null, MediaStore.Video.Media.DATE_ADDED + "  DESC"
    )
}
