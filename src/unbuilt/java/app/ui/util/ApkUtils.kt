/*
 * Reads an APK archive's icon and label through PackageManager, and maps a file name's extension
 * to a MIME type. Neither function throws on unreadable input; each returns a fallback pair or
 * type instead.
 */
package app.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.webkit.MimeTypeMap

fun loadApkInfo(context: Context, fileAPKPath: String): Pair<Drawable?, String> {
    return try {
        val pm = context.packageManager
        val packageInfo = pm.getPackageArchiveInfo(fileAPKPath, 0)
        val appInfo = packageInfo?.applicationInfo
        if (appInfo == null) {
            Pair(null, "")
        } else {
            // Points both source paths at the archive so icon and label loading read resources
            // from this file.
            appInfo.sourceDir = fileAPKPath
            appInfo.publicSourceDir = fileAPKPath
            val drawable =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appInfo.loadUnbadgedIcon(pm)
                } else {
                    appInfo.loadIcon(pm)
                }
            Pair(drawable, appInfo.loadLabel(pm).toString())
        }
    } catch (_: Exception) {
        Pair(null, "")
    }
}

fun getMimeType(filename: String?): String {
    val extension = when {
        // Takes the text after the last dot, lowercased: "Photo.JPG" gives "jpg", "a.tar.gz" gives
        // "gz".
        filename != null && filename.contains(".") -> filename.substring(filename.lastIndexOf(".") + 1).lowercase()
        else -> ""
    }
    val map = MimeTypeMap.getSingleton()
    // Extensions the map does not know fall back to the wildcard type.
    return map.getMimeTypeFromExtension(extension) ?: "*/*"
}
