// Stand-in for the UpdateCallback of the 7-Zip JNI binding hn.tools.zip, which is not served: the
// members CompressWorker implements, driven by Archive.createArchive on top of net.sf.sevenzipjbinding.
package hn.tools.zip

/**
 * Receives the progress of one [Archive.createArchive] run.
 *
 * Methods returning Long answer 0 to go on; any other value (E_ABORT is -2147467260) stops the run,
 * which then fails and leaves no archive behind.
 */
interface UpdateCallback {

    /** Describes a source that cannot be read. */
    fun addErrorMessage(message: String?)

    /** Polled while the archive is written. */
    fun checkBreak(): Long

    /** Kept for the host; the binding always writes a new archive and does not call it. */
    fun openCheckBreak(): Long

    /** Kept for the host; the binding always writes a new archive and does not call it. */
    fun openSetCompleted(numFiles: Long, numBytes: Long): Long

    /** Called for each folder and file found while the sources are walked. */
    fun scanProgress(numFolders: Long, numFiles: Long, path: String?): Long

    /** The result of one entry: 0 OK, 2 the source could not be read. */
    fun setOperationResult(operationResult: Long): Long

    /** Source bytes and archive bytes, once the archive is written. */
    fun setRatioInfo(inSize: Long, outSize: Long): Long

    /** Called with the archive name once the sources are walked; [updating] is false. */
    fun startArchive(name: String?, updating: Boolean): Long

    /** The source bytes of the whole run. */
    fun setTotal(total: Long): Long

    /**
     * Called once for each file, with its path inside the archive, as its data is read; files the
     * format stores without reading (empty files in 7z) come after the others. [isAnti] is false.
     */
    fun getStream(name: String?, isAnti: Boolean): Long

    /** Source bytes stored so far, out of the total given to [setTotal]. */
    fun setCompleted(completeValue: Long): Long

    /** The number of files the archive will hold; folders are stored without data and not counted. */
    fun setNumFiles(numFiles: Long): Long
}
