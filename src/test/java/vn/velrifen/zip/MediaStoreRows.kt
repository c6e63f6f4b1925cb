package vn.velrifen.zip

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore.Files.FileColumns
import org.robolectric.Robolectric
import java.io.File

/**
 * The MediaStore for tests: authority "media" over an in-memory table with the columns the app's
 * queries read. Images, audio and video URIs see the rows of their media type.
 */
class MediaStoreRows : ContentProvider() {
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, _size INTEGER," +
                " date_added INTEGER, date_modified INTEGER, mime_type TEXT, _data TEXT, media_type INTEGER," +
                " duration INTEGER)"
        )
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val type = when (uri.pathSegments.getOrNull(1)) {
            "images" -> FileColumns.MEDIA_TYPE_IMAGE
            "audio" -> FileColumns.MEDIA_TYPE_AUDIO
            "video" -> FileColumns.MEDIA_TYPE_VIDEO
            else -> null
        }
        val where = listOfNotNull(selection, type?.let { "media_type = $it" }).joinToString(" AND ") { "($it)" }
        return db.query("files", projection, where.ifEmpty { null }, args, null, null, sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        Uri.withAppendedPath(uri, db.insert("files", null, values).toString())

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /** Adds the row of [file] as the MediaStore would index it. */
    fun add(file: File, mimeType: String, mediaType: Int = FileColumns.MEDIA_TYPE_NONE, duration: Long = 0) {
        insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put(FileColumns.DISPLAY_NAME, file.name)
            put(FileColumns.SIZE, file.length())
            put(FileColumns.DATE_ADDED, file.lastModified() / 1000)
            put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
            put(FileColumns.MIME_TYPE, mimeType)
            put(FileColumns.DATA, file.path)
            put(FileColumns.MEDIA_TYPE, mediaType)
            put(FileColumns.DURATION, duration)
        })
    }

    companion object {
        fun register(): MediaStoreRows = Robolectric.setupContentProvider(MediaStoreRows::class.java, "media")
    }
}
