/*
 * Lists the device's recent files through the MediaStore. A query over the external files table
 * keeps rows whose MIME type is in recentMimeTypes and whose path lies outside /Android/data/,
 * newest modification first. allRecentFile reads up to 20 rows that have a path and maps each one
 * to a FileData. toFileType derives the kind from the MIME type.
 */
package vn.velrifen.zip.presentation.ext_for_screen

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileType

/**
 * Each type becomes one ? in the IN clause and one selection argument, in this order after the
 * path pattern, so the placeholder and argument counts always match.
 */
private val recentMimeTypes = arrayOf(
    "text/plain", "application/pdf", "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    "image/jpeg", "image/png", "video/mp4", "audio/mpeg",
    "application/vnd.android.package-archive", "application/zip", "application/x-7z-compressed",
    "application/x-tar", "application/rar", "application/vnd.rar"
)

/**
 * Lists the 20 most recently modified files of the common kinds, outside Android/data.
 */
fun Context.allRecentFile(): List<FileData> {
    // A null cursor from the resolver yields an empty list.
    val cursor = createCursor() ?: return emptyList()
    val files = mutableListOf<FileData>()
    cursor.use {
        val id = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
        val name = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val size = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
        // DATE_MODIFIED is in seconds and is stored as dateAdded, so FileData.date multiplies it
        // by 1000.
        val date = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
        val mime = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
        val data = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
        // Reading stops at 20 files or when the rows run out. Rows without a path are skipped and
        // do not count, so fewer than 20 can come back.
        while (files.size < 20 && it.moveToNext()) {
            val path = it.getString(data) ?: continue
            // A missing or blank display name falls back to the last path segment;
            // /x/Download/a.zip gives a.zip.
            val nameValue = it.getString(name)?.takeIf { value -> value.isNotBlank() }
                ?: path.substringAfterLast('/')
            files.add(
                FileData(
                    id = it.getLong(id),
                    name = nameValue,
                    path = path,
                    size = it.getLong(size),
                    dateAdded = it.getLong(date),
                    type = it.getString(mime).orEmpty().toFileType()
                )
            )
        }
    }
    return files
}

/**
 * The prefix checks come first. The package-archive type gives APK, the five archive types give
 * COMPRESSED, and everything else, such as text/plain or application/pdf, gives DOCUMENT.
 */
private fun String.toFileType(): FileType = when {
    startsWith("image/") -> FileType.IMAGE
    startsWith("video/") -> FileType.VIDEO
    startsWith("audio/") -> FileType.AUDIO
    this == "application/vnd.android.package-archive" -> FileType.APK
    this in listOf("application/zip", "application/x-7z-compressed", "application/x-tar",
        "application/rar", "application/vnd.rar") -> FileType.COMPRESSED
    else -> FileType.DOCUMENT
}

/**
 * The selection reads DATA NOT LIKE ? AND MIME_TYPE IN(?,…,?), with "%/Android/data/%" bound to
 * the first placeholder and the sort by DATE_MODIFIED DESC.
 */
private fun Context.createCursor(): Cursor? = contentResolver.query(
    MediaStore.Files.getContentUri("external"),
    arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATA
    ),
    MediaStore.Files.FileColumns.DATA + " NOT LIKE ? AND " + MediaStore.Files.FileColumns.MIME_TYPE +
            " IN(" + recentMimeTypes.joinToString(",") { "?" } + ")",
    arrayOf("%/Android/data/%") + recentMimeTypes,
    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
)
