/*
 * Classifies archive names by suffix and strips archive suffixes to get a base name.
 * isFileExtractable runs the lowercased text after the first dot through the is* suffix checks.
 * getFileName lowercases the whole name and tries single-suffix formats first, then tgz and tbz,
 * then the two-part tar formats. The is* checks are case-sensitive, so both callers here lowercase
 * first. isEntryPathValid stands apart and screens archive entry paths for parent-directory
 * segments.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

import java.util.Locale

object FileCompressedHelper {

    private const val fileExtensionZip = "zip"
    private const val fileExtensionJar = "jar"
    private const val fileExtensionApk = "apk"
    private const val fileExtensionApks = "apks"
    private const val fileExtensionTar = "tar"
    private const val fileExtensionRar = "rar"
    private const val fileExtensionGzipTarShort = "tgz"
    private const val fileExtensionGzipTarLong = "tar.gz"
    private const val fileExtension7zip = "7z"
    private const val fileExtensionBzip2TarShort = "tbz"
    private const val fileExtensionBzip2TarLong = "tar.bz2"
    private const val fileExtensionXz = "tar.xz"
    private const val fileExtensionLzma = "tar.lzma"

    fun isZipFile(name: String) {
    }

    /**
     * Takes everything after the first dot, so "Archive.Tar.GZ" gives "tar.gz"; with no dot,
     * indexOf returns -1 and the whole path comes back lowercased.
     */
    fun getExtension(path: String): String {
        return path.substring(path.indexOf('.') + 1, path.length).lowercase(Locale.ROOT)
    }

    /**
     * Rules:
     * zip,jar: right before ".zip" / ".jar"
     * tar: right before ".tar"
     * rar: right before ".rar"
     *
     * tar.gz: right before ".tar.gz"
     * tgz: right before ".tgz"
     *
     * tar.xz: right before ".tar.xz"
     * tar.lzma: right before ".tar.lzma"
     *
     * 7z: right before ".7z"
     * tar.bz2: right before ".tar.bz2"
     * tbz: right before ".tbz"
     */
    fun getFileName(compressed: String): String {
        val lowerCaseCompressed = compressed.lowercase(Locale.ROOT)
        val result: String
        val index: Int
        // Single-suffix formats are tested first, so "backup.tar" loses only ".tar"; "Photos.ZIP"
        // becomes "photos", because every branch works on the lowercased copy.
        result = if (isZip(lowerCaseCompressed) || isTar(lowerCaseCompressed) || isRar(lowerCaseCompressed) || is7zip(lowerCaseCompressed)) {
            index = lowerCaseCompressed.lastIndexOf(".")
            if (index >= 0) lowerCaseCompressed.substring(0, index) else lowerCaseCompressed
        } else {
            // This branch is reached only when no single suffix matched, so "x.tgz" becomes "x".
            // It must precede isGzippedTar and isBZippedTar, which would also match these short
            // names.
            if (lowerCaseCompressed.endsWith("tgz") || lowerCaseCompressed.endsWith("tbz")) {
                index = lowerCaseCompressed.lastIndexOf(".")
                if (index >= 0) lowerCaseCompressed.substring(0, index) else lowerCaseCompressed
            } else {
                if (isGzippedTar(lowerCaseCompressed) || isXZippedTar(lowerCaseCompressed) || isLZippedTar(lowerCaseCompressed) || isBZippedTar(lowerCaseCompressed)) {
                    // For "a.tar.gz" the dots sit at indexes 1 and 5, the second from the end is
                    // 1, and the base is "a".
                    var index = nthToLastCharIndex(2, lowerCaseCompressed, '.')
                    lowerCaseCompressed.substring(0, index)
                } else {
                    // Names with no known suffix come back unchanged apart from lowercasing.
                    lowerCaseCompressed
                }
            }

        }
        return result
    }

    /**
     * Rejects "..", a leading "../" or "..\", and any segment equal to ".." after splitting on
     * either slash, so "a/../b" fails while "a/..b" passes.
     */
    fun isEntryPathValid(entryPath: String): Boolean {
        return !entryPath.startsWith("..\\") && !entryPath.startsWith("../") && entryPath != ".."
                && entryPath.split('/', '\\').none { it == ".." }
    }

    fun isFileExtractable(path: String?): Boolean {
        if (path == null) return false
        // Only the extension is tested, not the full path; a null path is never extractable, and
        // isApk is not among the checks.
        val type = getExtension(path)
        return isZip(type)
                || isTar(type)
                || isRar(type)
                || isGzippedTar(type)
                || is7zip(type)
                || isBZippedTar(type)
                || isXZippedTar(type)
                || isLZippedTar(type)
                || isWim(type)
    }

    fun isZip(type: String): Boolean {
        return type.endsWith(fileExtensionZip) || type.endsWith(fileExtensionJar)
    }

    fun isApk(type: String): Boolean {
        return type.endsWith(fileExtensionApk) || type.endsWith(fileExtensionApks)
    }

    fun isTar(type: String): Boolean {
        return type.endsWith(fileExtensionTar)
    }

    fun isRar(type: String): Boolean {
        return type.endsWith(fileExtensionRar)
    }

    fun isGzippedTar(type: String): Boolean {
        return type.endsWith(fileExtensionGzipTarLong) || type.endsWith(fileExtensionGzipTarShort)
    }

    fun is7zip(type: String): Boolean {
        return type.endsWith(fileExtension7zip)
    }

    fun isBZippedTar(type: String): Boolean {
        return type.endsWith(fileExtensionBzip2TarLong) || type.endsWith(fileExtensionBzip2TarShort)
    }

    fun isXZippedTar(type: String): Boolean {
        return type.endsWith(fileExtensionXz)
    }

    fun isLZippedTar(type: String): Boolean {
        return type.endsWith(fileExtensionLzma)
    }

    fun isWim(path: String): Boolean {
        return path.endsWith("wim")
    }

    /**
     * Walks from the end, counting matches, and returns the index of the elementNumber-th match
     * from the end, or -1 if there are fewer. local keeps the index from before the
     * post-decrement, and require throws IllegalArgumentException below 1.
     */
    private fun nthToLastCharIndex(elementNumber: Int, str: String, element: Char): Int {
        require(elementNumber > 0)
        var count = 0
        var index : Int = str.length - 1
        while( index >= 0){
            val local = index
            if (str[index--] == element) {
                if (++count == elementNumber) {
                    return local
                }
            }
        }
        return -1
    }
}
