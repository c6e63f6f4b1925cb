/*
 * Helpers for packed corner radii, parse-token lookup, file renaming and future chaining. Renaming
 * first tries File.renameTo and falls back to a shell mv. It then rescans both paths for the media
 * index and records the new absolute path in AppPreferences, which blocks renaming that same path
 * again. Any failure leaves as a RuntimeException.
 */
package app.util4

import android.content.Context
import app.prefs.AppPreferences
import app.selectedfiles.FileSelectedEntity
import app.ui.util.MediaScanHelper
import crash.CrashReporter
import executors.TaskExecutor
import futures.FutureBuilder
import java.io.File
import kotlinx.coroutines.asCoroutineDispatcher
import os.TokenTable
import transform.Transformation

// True when all four corners share one radius whose x and y bits are equal
fun Quad.isUniform(): Boolean {
    val radius = topLeftRadius
    // The x half sits in the upper 32 bits and y in the lower, so 0x0000000500000005 passes this
    // check and 0x0000000500000003 fails.
    return radius ushr 32 == (radius and 0xffffffffL) &&
            radius == topRightRadius &&
            radius == bottomRightRadius &&
            radius == bottomLeftRadius
}

fun Quad(left: Float, top: Float, right: Float, bottom: Float, radius: Long): Quad {
    return Quad(left, top, right, bottom, radius, radius, radius, radius)
}

fun tokenForChar(c: Char): Byte {
    // Characters at or above '~' give token 0 without indexing the table, and tokenDescription
    // reads 0, like any code it does not list, as a valid token.
    return if (c < '~') TokenTable.table[c.code] else 0
}

fun tokenDescription(token: Byte): String = when (token.toInt()) {
    1 -> "quotation mark '\"'"
    2 -> "string escape sequence '\\'"
    4 -> "comma ','"
    5 -> "colon ':'"
    6 -> "start of the object '{'"
    7 -> "end of the object '}'"
    8 -> "start of the array '['"
    9 -> "end of the array ']'"
    10 -> "end of the input"
    127 -> "invalid token"
    else -> "valid token"
}

fun renameFile(context: Context, first: FileSelectedEntity, newFileName: String){
    val path = first.path
    try {
        val appPreferences = AppPreferences(context)
        val lastPathRenamed: String = appPreferences.lastPathPref
        // Only the exact path stored by the last successful rename is refused, and no time is
        // checked here.
        if (lastPathRenamed == path){
            throw RuntimeException("You can't rename the same file in 10 seconds")
        }
        val srcInput = first.getQuotedPath()
        val srcFile = File(path)
        val parentFile = srcFile.parentFile
        if (parentFile != null && !parentFile.canWrite()) {
            throw RuntimeException("File cannot rename")
        }
        var newPath = String.format("%s/%s", srcFile.parent, newFileName)
        if (!srcFile.isDirectory && srcFile.extension.isNotEmpty()) {
            // Only the last extension is kept: "b.tar.gz" renamed to "c" gives "c.gz". A name
            // without extension gets none.
            newPath += "." + srcFile.name.substringAfterLast('.', "")
        }
        val newFile = File(newPath)
        if (newFile.exists()) {
            throw RuntimeException("New file name exist")
        }

        srcFile.setLastModified(System.currentTimeMillis())
        val renamed = srcFile.renameTo(newFile)
        // These scans run whether or not renameTo succeeded, and the fallback scans both paths
        // again after mv.
        MediaScanHelper.scanFile(context, newFile.absolutePath)
        MediaScanHelper.scanFile(context, srcFile.absolutePath)
        if (renamed) {
            appPreferences.setLastPathRenamed(newFile.absolutePath)
        } else {
            // Single quotes inside the new path are escaped for the shell
            val command = "mv " + srcInput + " '" + newPath.replace("'", "'\\''") + "'"
            // Running through sh -c lets the shell parse the quoted paths, and waitFor blocks the
            // caller until mv exits.
            val process = Runtime.getRuntime().exec(arrayOf("sh", "-c", command))
            val exitVal = process.waitFor()
            MediaScanHelper.scanFile(context, newFile.absolutePath)
            MediaScanHelper.scanFile(context, srcFile.absolutePath)
            if (exitVal == 0) {
                appPreferences.setLastPathRenamed(newFile.absolutePath)
            } else {
                val outputBytes = ByteArray(512 * 1024)
                // This is a single read, so at most 512 KiB of what stderr holds at that moment is
                // reported.
                val length = process.errorStream.read(outputBytes)
                if (length > 0) {
                    val err = String(outputBytes, 0, length)
                    CrashReporter.instance().recordException(Throwable("Rename failed = $err"))
                }
                throw RuntimeException("File cannot rename")
            }
        }
    }catch (ec:Exception){
        // The original exception's message is kept, but the exception itself is not.
        throw RuntimeException(ec.message)
    }
}

fun <I, O> FutureBuilder.Future<I>.wrapWithTransformation(
    transformation: Transformation<I, O>,
    executor: TaskExecutor
): FutureBuilder.Future<O> = FutureBuilder.launch(executor.asCoroutineDispatcher(), false) {
    transformation.apply(this@wrapWithTransformation.await())
}
