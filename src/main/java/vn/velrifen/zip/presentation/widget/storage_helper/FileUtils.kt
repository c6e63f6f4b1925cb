/*
 * Lists directory contents as StorageFileData records, derives extensions, names and MIME types
 * from paths, and picks how a tapped file is opened. Both listing methods build a FileListSorter,
 * sort the raw listFiles result, then map each File to a record with a permission string from
 * RootHelper, dropping hidden entries unless asked to keep them. openFile combines isSelfDefault,
 * a package manager lookup, with name suffix checks to pass an OpenMode to the caller's listener.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale
import vn.velrifen.zip.R
import vn.velrifen.zip.domain.entity.StorageFileData

object FileUtils {
    fun getExtension(path: String?): String {
        if (path != null) {
            // Without a dot the result is empty; otherwise the text after the last dot is
            // lowercased, so "a/b.Tar.GZ" gives "gz".
            if (!path.contains(".")) return ""
            val dot = path.lastIndexOf(".")
            val extension = path.substring(dot + 1)
            return extension.lowercase()
        }
        return ""
    }

    /**
     * Same rule as getExtension plus a leading dot, so "x.PNG" gives ".png" and a dotless path
     * gives an empty string.
     */
    fun getExtensionWithPoint(path: String?): String {
        if (path != null) {
            if (!path.contains(".")) return ""
            val dot = path.lastIndexOf(".")
            val extension = path.substring(dot + 1)
            return ".${extension.lowercase()}"
        }
        return ""
    }

    fun getListFile(context: Context, path: String, isShowHiddenFile: Boolean, page: Int, pageSize: Int = 50): List<StorageFileData> {
        val directory = File(path)
        val items = arrayListOf<StorageFileData>()
        if (!directory.exists() || !directory.isDirectory) {
            return items
        }

        // Calculate pagination
        val startIndex = if (page > 1) (page - 1) * pageSize else 0
        
        val files = directory.listFiles()?.toMutableList()
        // The key depends only on the first unsorted entry: if it is a file the list goes newest
        // first, otherwise by name with directories on top; a null listing yields an empty result.
        val sortBy = if (files?.firstOrNull()?.isFile == true) {
            SortBy.LAST_MODIFIED
        } else {
            SortBy.NAME
        }

        // Sort files
        val fileListSorter = if (sortBy == SortBy.LAST_MODIFIED) {
            FileListSorter(sort = SortBy.LAST_MODIFIED, asc = -1)
        } else {
            FileListSorter()
        }

        // Pages are 1-based and page 0 or below acts as page 1; page 3 with pageSize 50 starts at
        // 100 and keeps sorted indices 100 to 149.
        files?.sortWith(fileListSorter)

        // Apply pagination
        files?.filterIndexed { index, _ ->
            index >= startIndex && index < startIndex + pageSize
        }?.forEach { file ->
            val current = System.currentTimeMillis()
            var totalFile = 0
            val fileSize = if (!file.isDirectory) {
                file.length()
            } else {
                val newFile = File(file.path)
                // Directories report size 0 and carry a count of their non-hidden children, 0 when
                // the child listing is null.
                totalFile = newFile.listFiles()?.count { !it.isHidden } ?: 0
                0
            }

            // id is the current time in milliseconds, so records built in the same millisecond
            // share an id.
            val item = StorageFileData(
                id = current,
                size = fileSize,
                path = file.path,
                modifyDate = file.lastModified(),
                mode = RootHelper.parseFilePermission(file),
                isFolder = file.isDirectory,
                totalFile = totalFile
            ).apply {
                name = file.name
            }

            // Hidden entries are dropped after paging, so a page can hold fewer than pageSize
            // items even when more entries follow.
            if (isShowHiddenFile) {
                items.add(item)
            } else if (!file.isHidden) {
                items.add(item)
            }
        }
        return items
    }

    fun getListFolderForInternalStorageMain(path: String, isShowHiddenFile: Boolean = false): List<StorageFileData> {
        val directory = File(path)
        val items = arrayListOf<StorageFileData>()
        if (!directory.exists() || !directory.isDirectory) {
            return items
        }

        val files = directory.listFiles()?.toMutableList() ?: mutableListOf()
        // Same sort choice as getListFile, applied to every entry without paging; size is 0 here
        // even for files.
        val fileListSorter = if (files.firstOrNull()?.isFile == true) {
            FileListSorter(sort = SortBy.LAST_MODIFIED, asc = -1)
        } else {
            FileListSorter()
        }
        
        // Sort files
        files.sortWith(fileListSorter)

        files.forEach { file ->
            var totalFile = 0
            if (file.isDirectory) {
                val newFile = File(file.path)
                totalFile = newFile.listFiles()?.count { !it.isHidden } ?: 0
            }

            val item = StorageFileData(
                id = System.currentTimeMillis(),
                size = 0,
                modifyDate = file.lastModified(),
                path = file.path,
                mode = RootHelper.parseFilePermission(file),
                isFolder = file.isDirectory,
                totalFile = totalFile
            ).apply {
                name = file.name
            }
            if (isShowHiddenFile) {
                items.add(item)
            } else if (!file.isHidden) {
                items.add(item)
            }
        }

        return items
    }

    fun getMimeType(path: String?, isDirectory: Boolean): String? {
        if (isDirectory) return null

        val extension = getExtension(path)
        var type: String? = "*/*"

        if (extension.isNotEmpty()) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: "*/*"
        }

        return type
    }

    fun getNameWithOutExtension(fileName: String?): String {
        // Only a dot past index 0 counts, so ".nomedia" stays whole and "a.tar.gz" becomes
        // "a.tar"; a null name becomes "Extracted-" plus the current milliseconds.
        return if (fileName?.lastIndexOf(".") ?: -1 > 0) {
            fileName?.substring(0, fileName.lastIndexOf(".")) ?: ""
        } else {
            fileName ?: "Extracted-${System.currentTimeMillis()}"
        }
    }

    private const val ALL_MIME_TYPES = "*/*"

    private fun isSelfDefault(context: Context, file: File): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.path, file.isDirectory))
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val activityInfo = info?.activityInfo
        // Without a resolved activity this app is treated as the default handler
        return if (activityInfo != null) activityInfo.packageName == context.packageName else true
    }

    fun installApk(context: Context, f: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // From Android N on, the APK is handed over as a FileProvider content URI with a read
        // grant; older versions use a plain file URI and start a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(
                FileProvider.getUriForFile(context, "hn.zip.unzip.compressfile.extractfile.compressfolder.provider", f),
                "application/vnd.android.package-archive"
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setDataAndType(
                Uri.fromFile(f),
                "application/vnd.android.package-archive"
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context, context.getString(R.string.failed_install_apk), Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun isFileExtractable(path: String?): Boolean {
        if (path == null) return false
        val extension = FileCompressedHelper.getExtension(path)
        // True when the extension from FileCompressedHelper passes any of these archive checks; a
        // null path is false.
        return FileCompressedHelper.isZip(extension) || FileCompressedHelper.isTar(extension) ||
                FileCompressedHelper.isRar(extension) || FileCompressedHelper.isGzippedTar(extension) ||
                FileCompressedHelper.is7zip(extension) || FileCompressedHelper.isBZippedTar(extension) ||
                FileCompressedHelper.isXZippedTar(extension) || FileCompressedHelper.isLZippedTar(extension) ||
                FileCompressedHelper.isWim(extension)
    }

    fun openFile(context: Context, file: File, listener: (OpenMode) -> Unit) {
        val isSelfDefault = isSelfDefault(context, file)
        // Checks run in this order: an .apk name always maps to APK, archives and .db files only
        // when this app is the default viewer, then .pdf, else FILE_COMMON; "Setup.APK" gives APK
        // even if another app handles it.
        if (file.name.lowercase(Locale.ROOT).endsWith(".apk")) {
            listener(OpenMode.APK)
        } else if (isSelfDefault && FileCompressedHelper.isFileExtractable(file.path)) {
            listener(OpenMode.EXTRACT)
        } else if (isSelfDefault && file.name.lowercase(Locale.ROOT).endsWith(".db")) {
            listener(OpenMode.DB)
        } else if (file.name.lowercase(Locale.ROOT).endsWith(".pdf")) {
            listener(OpenMode.PDF)
        } else {
            listener(OpenMode.FILE_COMMON)
        }
    }
}
