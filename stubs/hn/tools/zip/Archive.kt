// Stand-in for hn.tools.zip.Archive of the 7-Zip JNI binding, which is not served: listing,
// extraction and compression as the app calls them, handed on to net.sf.sevenzipjbinding 16.02-2.01
// (its platform jars carry the native 7-Zip).
package hn.tools.zip

import com.mg.zeearchiver.data.ArchiveItemsList
import net.sf.sevenzipjbinding.ExtractAskMode
import net.sf.sevenzipjbinding.ExtractOperationResult
import net.sf.sevenzipjbinding.IArchiveExtractCallback
import net.sf.sevenzipjbinding.IArchiveOpenCallback
import net.sf.sevenzipjbinding.ICryptoGetTextPassword
import net.sf.sevenzipjbinding.IInArchive
import net.sf.sevenzipjbinding.IInStream
import net.sf.sevenzipjbinding.IOutCreateCallback
import net.sf.sevenzipjbinding.IOutItemAllFormats
import net.sf.sevenzipjbinding.ISequentialInStream
import net.sf.sevenzipjbinding.ISeekableStream
import net.sf.sevenzipjbinding.ISequentialOutStream
import net.sf.sevenzipjbinding.PropID
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.SevenZipException
import net.sf.sevenzipjbinding.SevenZipNativeInitializationException
import net.sf.sevenzipjbinding.impl.OutItemFactory
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val S_OK = 0
private const val E_ABORT = -2147467260
private const val E_FAIL = -2147467259

private const val OVERWRITE_YES = 0
private const val OVERWRITE_YES_TO_ALL = 1
private const val OVERWRITE_NO = 2
private const val OVERWRITE_NO_TO_ALL = 3
private const val OVERWRITE_AUTO_RENAME = 4

private const val ASK_EXTRACT = 0

class Archive {

    /**
     * Entries of the archive at [path], its format read from the content. [password] opens a 7z
     * whose headers are encrypted; entries that are only encrypted (zip) list without it. Throws
     * when the archive cannot be opened.
     */
    @Throws(IOException::class)
    fun getArchiveItemsList(path: String, password: String? = null): List<ArchiveItemsList.ArchiveItem> {
        loadNative()
        val archiveFile = File(path)
        val openCallback = if (password == null) OpenCallback {} else PasswordOpenCallback({ password }) {}
        RandomAccessFile(archiveFile, "r").use { file ->
            SevenZip.openInArchive(null, RandomAccessFileInStream(file), openCallback).use { archive ->
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                return (0 until archive.numberOfItems).map { index ->
                    val entry = archive.entryAt(index, archiveFile.nameWithoutExtension)
                    ArchiveItemsList.ArchiveItem(
                        entry.path,
                        entry.time?.let { dateFormat.format(it) } ?: "",
                        entry.size,
                        entry.packedSize,
                        entry.isFolder
                    )
                }
            }
        }
    }

    /**
     * Extracts every entry of [archivePath] into [outputDir], asking [callback] as described on
     * [ExtractCallback]. Nothing is written outside [outputDir], whatever the callback answers.
     * Returns 0 when every entry that was not skipped came out whole, E_ABORT when the callback
     * stopped the run, E_FAIL otherwise; [ExtractCallback.extractResult] gets the same value.
     */
    fun extractArchive(archivePath: String, outputDir: String, callback: ExtractCallback): Int {
        val result = try {
            loadNative()
            ExtractSession(File(archivePath), File(outputDir).absoluteFile, callback).run()
        } catch (e: IOException) {
            callback.messageError(e.message)
            E_FAIL
        }
        callback.extractResult(result.toLong())
        return result
    }

    /**
     * Writes a new archive at [archivePath] holding [sourcePaths]: each file under its name, each
     * folder under its name with everything below it. [type] is "zip", "7z" or "tar"; [level] runs
     * from 0 (store) to 9 (ultra) and is not used for tar; a non-empty [password] encrypts zip and 7z
     * entries (the 7z headers stay readable) and is not used for tar. Returns 0 on success, E_ABORT
     * when the callback stopped the run, E_FAIL otherwise; a failed run leaves no archive behind.
     */
    fun createArchive(
        archivePath: String,
        sourcePaths: List<String>,
        type: String,
        level: Int,
        password: String?,
        callback: UpdateCallback,
    ): Int = try {
        loadNative()
        CreateSession(File(archivePath), sourcePaths.map(::File), type, level, password.orEmpty(), callback).run()
    } catch (e: IOException) {
        callback.addErrorMessage(e.message)
        E_FAIL
    }

    private companion object {
        @Synchronized
        fun loadNative() {
            if (!SevenZip.isInitializedSuccessfully()) {
                try {
                    SevenZip.initSevenZipFromPlatformJAR()
                } catch (e: SevenZipNativeInitializationException) {
                    throw IOException("Cannot load the 7-Zip native library", e)
                }
            }
        }
    }
}

private class Entry(
    val index: Int,
    val path: String,
    val isFolder: Boolean,
    val size: Long,
    val packedSize: Long,
    val time: Date?,
    val encrypted: Boolean,
)

private fun IInArchive.entryAt(index: Int, fallbackPath: String) = Entry(
    index,
    getStringProperty(index, PropID.PATH)?.takeIf { it.isNotEmpty() } ?: fallbackPath,
    getProperty(index, PropID.IS_FOLDER) as? Boolean ?: false,
    getProperty(index, PropID.SIZE) as? Long ?: 0L,
    getProperty(index, PropID.PACKED_SIZE) as? Long ?: 0L,
    getProperty(index, PropID.LAST_MODIFICATION_TIME) as? Date,
    getProperty(index, PropID.ENCRYPTED) as? Boolean ?: false,
)

private open class OpenCallback(private val checkBreak: () -> Unit) : IArchiveOpenCallback {
    override fun setTotal(files: Long?, bytes: Long?) {
    }

    override fun setCompleted(files: Long?, bytes: Long?) = checkBreak()
}

private class PasswordOpenCallback(
    private val password: () -> String,
    checkBreak: () -> Unit,
) : OpenCallback(checkBreak), ICryptoGetTextPassword {
    override fun cryptoGetTextPassword(): String = password()
}

private abstract class Session {
    protected var stopCode = S_OK

    /** Stops the native run when the callback answered anything but 0. */
    protected fun proceed(answer: Long) {
        if (answer != 0L) {
            if (stopCode == S_OK) stopCode = answer.toInt().takeIf { it != S_OK } ?: E_ABORT
            throw SevenZipException("Stopped by the callback with $answer")
        }
    }
}

private class ExtractSession(
    private val archiveFile: File,
    private val outputDir: File,
    private val callback: ExtractCallback,
) : Session(), IArchiveExtractCallback, ICryptoGetTextPassword {

    private lateinit var archive: IInArchive
    private lateinit var base: File
    private var password: String? = null
    private var failed = false
    private var lastAnswer = -1
    private var overwriteAll: Boolean? = null
    private var current: Entry? = null
    private var currentFile: File? = null
    private var output: OutputStream? = null

    fun run(): Int {
        callback.beforeOpen(archiveFile.path)
        return try {
            outputDir.mkdirs()
            base = outputDir.canonicalFile
            RandomAccessFile(archiveFile, "r").use { file -> extractFrom(RandomAccessFileInStream(file)) }
        } catch (e: Exception) {
            closeOutput(keep = false)
            if (stopCode == S_OK) {
                callback.addErrorMessage(e.message)
                E_FAIL
            } else stopCode
        }
    }

    private fun extractFrom(stream: IInStream): Int {
        val openCallback = PasswordOpenCallback(::cryptoGetTextPassword) { proceed(callback.open_CheckBreak()) }
        archive = try {
            SevenZip.openInArchive(null, stream, openCallback)
        } catch (e: SevenZipException) {
            if (stopCode != S_OK) return stopCode
            callback.openResult(archiveFile.path, E_FAIL.toLong(), password != null)
            callback.messageError(
                if (password != null) "Cannot open encrypted archive ${archiveFile.name}. Wrong password?"
                else "Cannot open ${archiveFile.name} as archive"
            )
            return E_FAIL
        }
        archive.use {
            callback.openResult(archiveFile.path, S_OK.toLong(), password != null)
            val count = archive.numberOfItems
            val totalBytes = (0 until count).sumOf { archive.getProperty(it, PropID.SIZE) as? Long ?: 0L }
            proceed(callback.open_SetTotal(count.toLong(), totalBytes))
            if (count == 0) {
                callback.thereAreNoFiles()
                return S_OK
            }
            proceed(callback.setNumFiles(count.toLong()))
            archive.extract(null, false, this)
        }
        return when {
            stopCode != S_OK -> stopCode
            failed -> E_FAIL
            else -> S_OK
        }
    }

    override fun getStream(index: Int, extractAskMode: ExtractAskMode?): ISequentialOutStream? {
        current = null
        val entry = archive.entryAt(index, archiveFile.nameWithoutExtension)
        if (extractAskMode != ExtractAskMode.EXTRACT) {
            if (extractAskMode == ExtractAskMode.TEST) current = entry
            return null
        }
        proceed(callback.open_CheckBreak())
        val time = entry.time?.time ?: 0L
        if (refused(callback.prepareOperation(entry.path, entry.isFolder, ASK_EXTRACT, index.toLong()))) return null

        val request = File(outputDir, entry.path)
        var target = request.canonicalFile
        val writeAnswer = callback.askWrite(
            entry.path,
            if (entry.isFolder) 1 else 0,
            time,
            entry.size,
            request.path,
            target.path,
            if (target.exists()) 1 else 0
        )
        if (refused(writeAnswer)) return null
        if (!target.path.startsWith(base.path + File.separator) && !(entry.isFolder && target == base)) {
            failed = true
            callback.addErrorMessage("${entry.path} points outside ${base.path} and was not extracted")
            return null
        }

        if (entry.isFolder) {
            if (!target.isDirectory && !target.mkdirs()) {
                failed = true
                callback.addErrorMessage("Cannot create folder ${target.path}")
                return null
            }
            current = entry
            proceed(callback.setCurrentFilePath(entry.path, index.toLong()))
            return null
        }

        if (target.exists()) target = overwriteTarget(target, entry, time) ?: return null
        proceed(callback.setCurrentFilePath(entry.path, index.toLong()))
        val out = try {
            target.parentFile?.mkdirs()
            FileOutputStream(target)
        } catch (e: IOException) {
            failed = true
            callback.addErrorMessage("Cannot create ${target.path}: ${e.message}")
            return null
        }
        current = entry
        currentFile = target
        output = out
        return ISequentialOutStream { data ->
            try {
                out.write(data)
            } catch (e: IOException) {
                throw SevenZipException("Cannot write ${target.path}", e)
            }
            data.size
        }
    }

    override fun prepareOperation(extractAskMode: ExtractAskMode?) {
    }

    override fun setOperationResult(extractOperationResult: ExtractOperationResult?) {
        val entry = current ?: return
        current = null
        val result = when (extractOperationResult) {
            ExtractOperationResult.OK -> 0
            ExtractOperationResult.WRONG_PASSWORD, null, ExtractOperationResult.UNKNOWN_OPERATION_RESULT -> 2
            ExtractOperationResult.CRCERROR -> if (entry.encrypted) 2 else 3
            else -> extractOperationResult.ordinal
        }
        val file = closeOutput(keep = result == 0)
        if (result == 0) entry.time?.let { file?.setLastModified(it.time) }
        report(entry, result)
    }

    override fun setTotal(total: Long) = proceed(callback.setTotal(total))

    override fun setCompleted(complete: Long) {
        proceed(callback.setCompleted(complete))
        proceed(callback.open_CheckBreak())
    }

    override fun cryptoGetTextPassword(): String =
        password ?: callback.cryptoGetTextPassword(null).also { password = it }

    private fun report(entry: Entry, result: Int) {
        if (result != 0) {
            failed = true
            callback.addErrorMessage(
                if (result == 2 && entry.encrypted) "Data error in encrypted ${entry.path}. Wrong password?"
                else "Cannot extract ${entry.path}, error $result"
            )
        }
        proceed(callback.setOperationResult(result, entry.index.toLong(), entry.encrypted))
    }

    /** True when the entry is skipped; E_ABORT stops the whole run. */
    private fun refused(answer: Long): Boolean {
        if (answer == E_ABORT.toLong()) proceed(answer)
        return answer != 0L
    }

    /** The file to write over [target], or null to leave it as it is. */
    private fun overwriteTarget(target: File, entry: Entry, time: Long): File? {
        val answer = when (overwriteAll) {
            true -> OVERWRITE_YES
            false -> OVERWRITE_NO
            null -> callback.askOverwrite(
                target.path, target.lastModified(), target.length(), entry.path, time, entry.size, lastAnswer
            ).toInt().also { lastAnswer = it }
        }
        return when (answer) {
            OVERWRITE_YES -> target
            OVERWRITE_YES_TO_ALL -> target.also { overwriteAll = true }
            OVERWRITE_NO -> null
            OVERWRITE_NO_TO_ALL -> null.also { overwriteAll = false }
            OVERWRITE_AUTO_RENAME -> generateSequence(1) { it + 1 }
                .map { File(target.parentFile, renamed(target, it)) }
                .first { !it.exists() }
            else -> {
                proceed(E_ABORT.toLong())
                null
            }
        }
    }

    private fun renamed(file: File, number: Int): String =
        if (file.extension.isEmpty()) "${file.name}_$number"
        else "${file.nameWithoutExtension}_$number.${file.extension}"

    /** Closes the open entry file, deleting it unless [keep]; returns that file. */
    private fun closeOutput(keep: Boolean): File? {
        val out = output ?: return null
        val file = currentFile
        output = null
        currentFile = null
        try {
            out.close()
        } catch (e: IOException) {
            file?.delete()
            if (keep) throw SevenZipException("Cannot write ${file?.path}", e)
        }
        if (!keep) file?.delete()
        return file
    }
}

private class Source(val file: File, val path: String, val isFolder: Boolean)

private class CreateSession(
    private val archiveFile: File,
    private val sources: List<File>,
    private val type: String,
    private val level: Int,
    private val password: String,
    private val callback: UpdateCallback,
) : Session(), IOutCreateCallback<IOutItemAllFormats> {

    private val entries = mutableListOf<Source>()
    private val visited = mutableSetOf<String>()
    private var folders = 0L
    private var files = 0L
    private var total = 0L
    private var completed = 0L
    private var streamed = BooleanArray(0)
    private var failed = false
    private var written = false
    private val inputs = mutableListOf<SourceStream>()

    fun run(): Int {
        val result = try {
            create()
        } catch (e: Exception) {
            if (stopCode == S_OK) {
                callback.addErrorMessage(e.message)
                E_FAIL
            } else stopCode
        } finally {
            closeInputs()
        }
        if (result != S_OK && written) archiveFile.delete()
        return result
    }

    private fun create(): Int {
        if (type != "zip" && type != "7z" && type != "tar") {
            callback.addErrorMessage("Unsupported archive type $type")
            return E_FAIL
        }
        val archivePath = archiveFile.canonicalPath
        for (source in sources) {
            if (!source.exists()) {
                callback.addErrorMessage("Cannot find ${source.path}")
                return E_FAIL
            }
            walk(source, source.name, archivePath)
        }
        streamed = BooleanArray(entries.size)
        proceed(callback.startArchive(archiveFile.name, false))
        proceed(callback.setNumFiles(files))

        archiveFile.parentFile?.mkdirs()
        RandomAccessFile(archiveFile, "rw").use { file ->
            written = true
            file.setLength(0)
            val out = RandomAccessFileOutStream(file)
            val createCallback: IOutCreateCallback<IOutItemAllFormats> =
                if (password.isEmpty() || type == "tar") this else EncryptingCallback(this, password)
            when (type) {
                "zip" -> SevenZip.openOutArchiveZip().use {
                    it.setLevel(level.coerceIn(0, 9))
                    it.createArchive(out, entries.size, createCallback)
                }
                "7z" -> SevenZip.openOutArchive7z().use {
                    // Headers are unencrypted by default; calling setHeaderEncryption at all drops the level.
                    it.setLevel(level.coerceIn(0, 9))
                    it.createArchive(out, entries.size, createCallback)
                }
                else -> SevenZip.openOutArchiveTar().use {
                    it.createArchive(out, entries.size, createCallback)
                }
            }
        }
        if (stopCode != S_OK) return stopCode
        if (failed) return E_FAIL
        entries.forEachIndexed { index, source ->
            if (!source.isFolder && !streamed[index]) proceed(callback.getStream(source.path, false))
        }
        if (completed < total) proceed(callback.setCompleted(total))
        callback.setRatioInfo(entries.sumOf { if (it.isFolder) 0L else it.file.length() }, archiveFile.length())
        return S_OK
    }

    private fun walk(file: File, path: String, archivePath: String) {
        val canonicalPath = file.canonicalPath
        if (canonicalPath == archivePath) return
        if (file.isDirectory) {
            if (!visited.add(canonicalPath)) return
            entries += Source(file, path, true)
            folders++
            proceed(callback.scanProgress(folders, files, file.path))
            file.listFiles()?.sortedBy { it.name }?.forEach { walk(it, "$path/${it.name}", archivePath) }
        } else {
            entries += Source(file, path, false)
            files++
            proceed(callback.scanProgress(folders, files, file.path))
        }
    }

    override fun getItemInformation(
        index: Int,
        outItemFactory: OutItemFactory<IOutItemAllFormats>,
    ): IOutItemAllFormats {
        val source = entries[index]
        return outItemFactory.createOutItem().apply {
            propertyPath = source.path
            propertyIsDir = source.isFolder
            propertyLastModificationTime = Date(source.file.lastModified())
            if (!source.isFolder) dataSize = source.file.length()
        }
    }

    override fun getStream(index: Int): ISequentialInStream? {
        val source = entries[index]
        proceed(callback.checkBreak())
        if (source.isFolder) return null
        streamed[index] = true
        proceed(callback.getStream(source.path, false))
        if (!source.file.canRead()) {
            callback.addErrorMessage("Cannot read ${source.file.path}")
            if (stopCode == S_OK) stopCode = E_FAIL
            throw SevenZipException("Cannot read ${source.file.path}")
        }
        return SourceStream(source.file).also { synchronized(inputs) { inputs += it } }
    }

    override fun setOperationResult(operationResultOk: Boolean) {
        if (!operationResultOk) failed = true
        proceed(callback.setOperationResult(if (operationResultOk) 0L else 2L))
    }

    override fun setTotal(total: Long) {
        this.total = total
        proceed(callback.setTotal(total))
    }

    override fun setCompleted(complete: Long) {
        completed = complete
        proceed(callback.setCompleted(complete))
        proceed(callback.checkBreak())
    }

    private fun closeInputs() = synchronized(inputs) {
        inputs.forEach { it.close() }
        inputs.clear()
    }
}

/**
 * Reads a source file, holding it open only while it is read: zip asks for several streams ahead
 * and may seek back into one, so each reopens its file on demand.
 */
private class SourceStream(private val file: File) : IInStream {
    private var access: RandomAccessFile? = null
    private var position = 0L

    override fun seek(offset: Long, seekOrigin: Int): Long {
        position = when (seekOrigin) {
            ISeekableStream.SEEK_SET -> offset
            ISeekableStream.SEEK_CUR -> position + offset
            ISeekableStream.SEEK_END -> file.length() + offset
            else -> throw SevenZipException("Unknown seek origin $seekOrigin")
        }
        return position
    }

    override fun read(data: ByteArray): Int {
        if (data.isEmpty()) return 0
        val read = try {
            val opened = access ?: RandomAccessFile(file, "r").also { access = it }
            opened.seek(position)
            opened.read(data)
        } catch (e: IOException) {
            throw SevenZipException("Cannot read ${file.path}", e)
        }
        if (read <= 0) {
            close()
            return 0
        }
        position += read
        return read
    }

    override fun close() {
        access?.close()
        access = null
    }
}

private class EncryptingCallback(
    session: IOutCreateCallback<IOutItemAllFormats>,
    private val password: String,
) : IOutCreateCallback<IOutItemAllFormats> by session, ICryptoGetTextPassword {
    override fun cryptoGetTextPassword(): String = password
}
