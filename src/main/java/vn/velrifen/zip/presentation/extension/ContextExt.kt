/*
 * Collects Context and ContentResolver helpers for file handling on external storage: deleting,
 * renaming, opening and sharing files, checking storage permissions and reading assets. Each
 * change on disk is followed by a media-scanner broadcast through update, so the MediaStore rows
 * that getIdFileForStorage, getUri and registerObserver read stay in step with the files. Opening
 * and sharing pass files to other apps as FileProvider content URIs under one fixed authority.
 * Archive types are sent as an RxBus event instead of to an external viewer.
 */
package vn.velrifen.zip.presentation.extension

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.io.IOException

import kotlin.io.deleteRecursively

import kotlin.Pair

import timber.log.Timber

import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.widget.rx.OpenListFileInZipEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils

/**
 * Resolves the color resource once and wraps it in a ColorStateList that uses that single color
 * for every state.
 */
fun Context.colorList(id: Int): ColorStateList {
    return ColorStateList.valueOf(
        ContextCompat.getColor(
            this,
            id
        )
    )
}

fun isGTAndroid10(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun isGTAndroid11(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/**
 * Deletes through an external rm -rf process; waitFor blocks the caller until it ends. The result
 * only says whether the path existed beforehand, because the exit status is not read.
 */
fun deleteDirectory(file: File): Boolean {
    if (file.exists()) {
        val deleteCommand = arrayOf("rm", "-rf", file.absolutePath)
        val runtime = Runtime.getRuntime()
        runtime.exec(deleteCommand).waitFor()
        return true
    }

    return false
}

/**
 * Directories go through deleteRecursively and single files through DocumentFile.delete; both
 * branches then broadcast a scan of the removed path so the MediaStore drops it. Returns true
 * whenever the path existed, whatever the delete calls returned.
 */
fun Context.deleteFileWithPath(path: String): Boolean {
    val file = File(path)
    if (file.exists()) {
        if (file.isDirectory) {
            file.deleteRecursively()
            file.update(this)
        } else {
            DocumentFile.fromFile(file).delete()
            file.update(this)
        }
        return true
    } else
        return false
}

fun Context.update(file: File) {
    scanMediaFromFile(file)
}

fun Context.scanMediaFromFile(file: File) {
    sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file)
        )
    )
}

/**
 * Sends the same broadcast as scanMediaFromFile.
 */
fun Context.scanMedia(file: File) {
    val mMediaScanUri = Uri.fromFile(file)
    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mMediaScanUri))
}

/**
 * Looks up the MediaStore row whose DATA column equals the path. If nothing matches, it falls back
 * to the path's hashCode widened to Long, so the result is never empty but is only a MediaStore id
 * when a row was found.
 */
fun Context.getIdFileForStorage(path: String): Long {
    val idFile: Long = path.hashCode().toLong()
    val contentUri = MediaStore.Files.getContentUri("external");
    val cursor: Cursor? = contentResolver.query(
        contentUri, arrayOf(MediaStore.Files.FileColumns._ID),
        MediaStore.Files.FileColumns.DATA + "=?", arrayOf(path),
        null
    )
    if (cursor != null) {
        if (cursor.moveToFirst()) {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            cursor.close()
            return id
        }
    }
    cursor?.close()
    return idFile
}

fun Context.getAPKInfo(fileAPKPath: String): Pair<Drawable?, String> {
    val packageManager = packageManager
    val info = packageManager.getPackageArchiveInfo(fileAPKPath, 0) ?: return Pair(null, "")
    // Both source paths must point at the archive so that loadIcon and loadLabel can read
    // resources from the uninstalled APK.
    info.applicationInfo.sourceDir = fileAPKPath
    info.applicationInfo.publicSourceDir = fileAPKPath

    return Pair(
        info.applicationInfo.loadIcon(packageManager),
        info.applicationInfo.loadLabel(packageManager).toString()
    )
}

/**
 * Strips only the last extension, and only when the first dot is past index 0: "archive.tar.gz"
 * gives "archive.tar", while ".hidden" has its dot at 0 and is returned unchanged.
 */
fun getFileName(fileName: String): String {
    return if (fileName.indexOf(".") > 0) {
        fileName.substring(0, fileName.lastIndexOf("."))
    } else {
        fileName
    }
}

fun getUri(cr: ContentResolver, path: String): Uri? {
    // path is file path
    val uri = MediaStore.Files.getContentUri("external");
    val cursor: Cursor? = cr.query(
        uri,
        arrayOf(MediaStore.Files.FileColumns._ID),
        MediaStore.Files.FileColumns.DATA + "=?",
        arrayOf(path),
        null
    );
    // Same DATA-column lookup as getIdFileForStorage, but returns null instead of a fallback when
    // the path has no MediaStore row.
    if (cursor != null && cursor.moveToFirst()) {
        val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
        val id = cursor.getInt(idIndex);
        cursor.close()
        return MediaStore.Files.getContentUri("external", id.toLong())
    }
    cursor?.close()
    return null
}

fun getOldFile(fileSelected: FileSelectedEntity): File {
    var oldFile = File(fileSelected.path)

    if (!oldFile.exists()) {
        oldFile = File(fileSelected.path)
    }

    return oldFile
}

/**
 * The receiver is the MIME type. A path ending in "wim" counts as an archive whatever its MIME
 * type is.
 */
fun String.isMimeTypeArchive(itemPath: String): Boolean {
    return itemPath.endsWith("wim") ||
            this == "application/zip" || this == "application/rar" || this == "application/x-rar-compressed"
            || this == "application/x-7z-compressed" || this == "application/x-tar" || this == "application/x-bzip"
            || this == "application/x-bzip2" || this == "application/gzip"
            || this == "application/vnd.rar"
}

fun getMimeType(url: String?): String {
    val type: String
    val extension: String = FileUtils.getExtension(url)
    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"

    return type
}

fun Context.openFileCommon(url: String) {
    val typeName: String = getMimeType(url)
    // Archives are not handed to other apps. Their path and type go out as an event for the in-app
    // archive listing.
    if (typeName.isMimeTypeArchive(url)) {
        RxBus.send(OpenListFileInZipEvent(url, typeName))
    } else {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri = FileProvider.getUriForFile(
            this,
            "hn.zip.unzip.compressfile.extractfile.compressfolder.provider",
            File(url)
        )
        intent.setDataAndType(uri, typeName)
        // The read grant lets the chosen app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "Open File")
        try {
            startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.no_app_open_file), Toast.LENGTH_SHORT).show()
            Timber.e(e)
        }
    }
}

fun Context.renameItem(
    fileSelected: FileSelectedEntity,
    newName: String
): Boolean {
    var fileRenamed = false
    val oldFile = getOldFile(fileSelected)
    if (oldFile.exists()) {
        // Keeps the old extension for files: renaming "/a/b/report.pdf" to "final" produces
        // "/a/b/final.pdf". Directories take newName as given.
        var newNameWithExtension = String.format("%s/%s", oldFile.parent, newName)
        if (!oldFile.isDirectory && oldFile.extension.isNotEmpty()) {
            newNameWithExtension += ".${oldFile.extension}"
        }
        val newFile = File(newNameWithExtension)
        oldFile.setLastModified(System.currentTimeMillis())
        fileRenamed = oldFile.renameTo(newFile)

        // Both paths are scanned so the MediaStore removes the old entry and indexes the new one.
        oldFile.update(this)
        newFile.update(this)
    }
    return fileRenamed
}

fun Context.hasPermissions(
    permissions: Array<String>
) = permissions.all {
    ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}

fun Context.isAcceptStoragePermission(): Boolean {
    // From Android 11 the all-files-access grant replaces the legacy read/write runtime
    // permissions checked below.
    return if (isGTAndroid11()) {
        Environment.isExternalStorageManager()
    } else {
        hasPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }
}

fun Context.openAppSystemSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Targets the package named in this literal, not this Context's own packageName.
        data = Uri.fromParts("package", "hn.zip.unzip.compressfile.extractfile.compressfolder", null)
    })
}

fun Context.shareMultiFile(filesEntity: List<FileSelectedEntity>) {
    val fileUris = ArrayList<Uri>()

    filesEntity.forEach {
        // Each path becomes a content URI from the same provider authority that openFileCommon
        // uses.
        fileUris.add(getUriFromUrl(it.path))
    }

    val intent = Intent().apply {
        action = Intent.ACTION_SEND_MULTIPLE
        type = "*/*"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
    }

    startActivity(Intent.createChooser(intent, getString(R.string.txt_share_files)))
}

private fun Context.getUriFromUrl(url: String) = FileProvider.getUriForFile(
    this,
    "hn.zip.unzip.compressfile.extractfile.compressfolder.provider", File(url)
)

fun Context.loadJSONFromAsset(fileName: String): String {
    return try {
        assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    } catch (ioException: IOException) {
        // A missing or unreadable asset yields an empty string instead of an exception.
        ioException.printStackTrace()
        ""
    }
}

/**
 * Calls onChange on the main thread whenever the MediaStore's external files change.
 */
fun ContentResolver.registerObserver(onChange: () -> Unit): ContentObserver =
    object : ContentObserver(Handler(Looper.getMainLooper())) {
        // selfChange is ignored. Because registration passes true for descendants, changes to
        // individual item URIs under the collection also trigger the callback. The caller keeps
        // the returned observer to unregister it.
        override fun onChange(selfChange: Boolean) {
            onChange()
        }
    }.also { registerContentObserver(MediaStore.Files.getContentUri("external"), true, it) }
