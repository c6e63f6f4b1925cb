/*
 * Lists the entries of the archive whose file path is the receiver string, in one of two ways.
 * getListFileInZip delegates to Archive. getListFileInZip2 opens the file with 7-Zip-JBinding,
 * picks the format with toArchiveFormat, and copies each entry's path, creation time, sizes and
 * folder flag into a FileInZip. A RAR file that fails to open is retried once with the RAR5
 * marker. I/O and 7-Zip errors never propagate, so callers get an empty or partial list instead of
 * an exception.
 */
package com.mg.zeearchiver.extension

import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.data.ArchiveItemsList
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import net.sf.sevenzipjbinding.ArchiveFormat
import net.sf.sevenzipjbinding.PropID
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.SevenZipException
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import vn.velrifen.zip.presentation.ui.main.FileInZip

fun String.getListFileInZip(): List<ArchiveItemsList.ArchiveItem> {
    try {
        // Any exception, not only I/O errors, is swallowed here.
        val archiveItemsList = Archive().getArchiveItemsList(this)
        return archiveItemsList
    } catch (e: Exception) {
        // Unreadable archives yield an empty list
    }
    return emptyList()
}

/**
 * The receiver is the archive path on disk; itemPath is consulted only for a "wim" suffix. An
 * error partway through the loop leaves the entries read so far in the returned list. The RAR5
 * retry passes "" and RAR5, and "RAR5" does not contain lowercase "rar", so a failing retry does
 * not recurse again.
 */
fun String.getListFileInZip2(itemPath: String, mimeType: String): MutableList<FileInZip> {
    var list = mutableListOf<FileInZip>()
    val file = File(this)
    try {
        val randomAccessFile = RandomAccessFile(file, "r")
        val randomAccessFileInStream = RandomAccessFileInStream(randomAccessFile)
        try {
            val openInArchive =
                SevenZip.openInArchive(mimeType.toArchiveFormat(itemPath), randomAccessFileInStream)
            val itemCount = openInArchive.numberOfItems
            if (itemCount > 0) {
                (0 until itemCount).forEach {
                    val filePath = openInArchive.getStringProperty(it, PropID.PATH)
                    val fileDate =
                        openInArchive.getStringProperty(it, PropID.CREATION_TIME)
                    // A missing or non-Long property falls back to 0, so a folder without a SIZE
                    // entry reports 0 bytes.
                    val fileSize = (openInArchive.getProperty(it, PropID.SIZE)) as? Long ?: 0
                    val packedSize = (openInArchive.getProperty(it, PropID.PACKED_SIZE)) as? Long ?: 0
                    val isFolder = (openInArchive.getProperty(it, PropID.IS_FOLDER)) as? Boolean
                            ?: false
                    list.add(FileInZip(filePath, fileDate, fileSize, packedSize, isFolder))
                }
            }
            openInArchive?.close()
            randomAccessFileInStream?.close()


        } catch (e: SevenZipException) {
            // RAR archives that fail to open are retried as RAR5
            if (mimeType.contains("rar")) list = getListFileInZip2("", RAR5)
        } catch (e: FileNotFoundException) {
        } catch (e: IOException) {
        } finally {
            // Runs on every exit from the inner try, including after the RAR5 retry has returned.
            randomAccessFileInStream.close()
        }
    } catch (e: IOException) {

    }
    return list
}


/**
 * An exact RAR5 match wins, then a "wim" item path, then substring tests in order. Order matters:
 * "bzip2" and "gzip" both contain "zip", so they must be tested first. For example,
 * "application/gzip" gives GZIP, "application/x-7z-compressed" gives SEVEN_ZIP, and an unmatched
 * type defaults to ZIP.
 */
fun String.toArchiveFormat(itemPath: String): ArchiveFormat {
    when {
        this == RAR5 -> return ArchiveFormat.RAR5
        itemPath.endsWith("wim") -> return ArchiveFormat.WIM
        else -> {
            return when {
                this.contains("rar") -> {
                    ArchiveFormat.RAR
                }

                this.contains("tar") -> {
                    ArchiveFormat.TAR
                }

                this.contains("bzip2") -> {
                    ArchiveFormat.BZIP2
                }

                this.contains("bzip") -> {
                    ArchiveFormat.BZIP2
                }

                this.contains("tar") -> {
                    ArchiveFormat.TAR
                }

                this.contains("gzip") -> {
                    ArchiveFormat.GZIP
                }

                this.contains("zip") -> {
                    ArchiveFormat.ZIP
                }

                this.contains("7z") -> {
                    ArchiveFormat.SEVEN_ZIP
                }

                else -> {
                    ArchiveFormat.ZIP
                }
            }
        }

    }
}
/**
 * The comparison in toArchiveFormat is exact and case-sensitive, which keeps this marker out of
 * the lowercase "rar" branch.
 */
val RAR5 = "RAR5"
