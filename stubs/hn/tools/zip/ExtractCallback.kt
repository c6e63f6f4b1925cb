// Stand-in for the ExtractCallback of the 7-Zip JNI binding hn.tools.zip, which is not served: the
// members ExtractWorker implements, driven by Archive.extractArchive on top of net.sf.sevenzipjbinding.
package hn.tools.zip

import java.io.IOException

/**
 * Receives the questions and the progress of one [Archive.extractArchive] run.
 *
 * Methods returning Long answer 0 to go on. E_ABORT (-2147467260) stops the whole run, which then
 * fails. Any other non-zero answer from [prepareOperation] or [askWrite] skips that entry; from the
 * other methods it stops the run with that code. Times are milliseconds since the epoch.
 */
interface ExtractCallback {

    /** Describes an entry that failed or was refused. */
    fun addErrorMessage(message: String?)

    /**
     * Asked when a file already exists at the output path of an entry. [answer] is the answer given
     * to the previous question of this run, -1 before the first. Returns 0 yes, 1 yes to all, 2 no,
     * 3 no to all, 4 auto rename (the entry is written as "name_1.ext", the first free number) or
     * 5 cancel the run.
     */
    fun askOverwrite(
        existName: String?,
        existTime: Long,
        existSize: Long,
        newName: String?,
        newTime: Long,
        newSize: Long,
        answer: Int
    ): Long

    /**
     * Asked before an entry is written. [destPathRequest] is the output folder joined with the entry
     * path, [destPathResult] the same path with "." and ".." resolved. [srcIsFolder] is 1 for a
     * folder. [writeAnswer] is 1 when something already exists at that path, else 0.
     */
    @Throws(IOException::class)
    fun askWrite(
        srcPath: String?,
        srcIsFolder: Int,
        srcTime: Long,
        srcSize: Long,
        destPathRequest: String?,
        destPathResult: String?,
        writeAnswer: Int
    ): Long

    /** Called with the archive path before it is opened. */
    fun beforeOpen(name: String?)

    /**
     * Asked once per archive, the first time an encrypted header or entry needs a password; the
     * answer is kept for the rest of the run. [password] is null at that first request.
     */
    fun cryptoGetTextPassword(password: String?): String

    /** The overall result of the run, the value extractArchive returns. */
    fun extractResult(result: Long)

    /** The host's answer to its own password prompt; the binding does not call it. */
    fun guiSetPassword(pass: String?)

    /** Called when the archive cannot be opened. */
    fun messageError(message: String?): Long

    /** Called after opening: [result] 0 when the archive opened, [encrypted] when it asked a password. */
    fun openResult(name: String?, result: Long, encrypted: Boolean)

    /** Polled while the archive opens and while entries are written; E_ABORT stops the run. */
    fun open_CheckBreak(): Long

    /** The number of entries and their unpacked bytes, once the archive is open. */
    fun open_SetTotal(numFiles: Long, numBytes: Long): Long

    /**
     * Called first for each entry, with its path inside the archive and its index.
     * [askExtractMode] is 0 (extract).
     */
    fun prepareOperation(name: String?, isFolder: Boolean, askExtractMode: Int, position: Long): Long

    /** Unpacked bytes written so far, out of the total given to [setTotal]. */
    fun setCompleted(curBytes: Long): Long

    /** The entry path and index about to be written. */
    fun setCurrentFilePath(filePath: String?, numFilesCur: Long): Long

    /** The number of entries in the archive. */
    fun setNumFiles(numFiles: Long): Long

    /**
     * The result of one entry: 0 OK, 1 unsupported method, 2 data error or wrong password (a CRC
     * error on an encrypted entry counts as one), 3 CRC error, 4 unavailable data, 5 unexpected end,
     * 6 data after the end, 7 not an archive, 8 header error. A failed entry's file is deleted first.
     */
    fun setOperationResult(operationResult: Int, numFilesCur: Long, encrypted: Boolean): Long

    /** Kept for the host; the binding does not call it. */
    fun setPassword(password: String?): Long

    /** Kept for the host; the binding does not call it during extraction. */
    fun setRatioInfo(inSize: Long, outSize: Long): Long

    /** The unpacked bytes of the whole run. */
    fun setTotal(total: Long): Long

    /** Kept for the host; the binding does not call it. */
    fun showMessage(message: String?): Long

    /** Called when the archive holds no entries; the run then ends with 0. */
    fun thereAreNoFiles(): Long
}
