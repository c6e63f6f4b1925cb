/*
 * Builds a short access string from File's read, write and execute checks and holds the Unix
 * permission bit values 4, 2 and 1.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

import java.io.File

object RootHelper {

    fun parseFilePermission(f: File): String {
        var per = ""
        // A readable, writable, non-executable file yields "rw"; with no access the string is
        // empty.
        if (f.canRead()) per += "r"
        if (f.canWrite()) per += "w"
        if (f.canExecute()) per += "x"
        return per
    }

    // Constants for CHMOD
    const val CHMOD_READ = 4
    const val CHMOD_WRITE = 2
    const val CHMOD_EXECUTE = 1
}
