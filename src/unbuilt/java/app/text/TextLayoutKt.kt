/*
 * Finds which paragraph contains a character index by binary search over paragraphs ordered by
 * position, and copies a byte channel into a file. findParagraphIndex checks its input first and
 * reports failures with debug details. searchParagraph runs the same search on start and end,
 * returning a negative insertion point when no paragraph matches.
 */
package app.text

import cr.ByteChannelCopy
import et.FileSystem
import et.Path
import et.SinkBuffering
import i2.ParagraphInfo
import i2.ParagraphInfoFormatter
import io.ListUtils
import io.ktor.utils.io.f_2
import o2.Preconditions
import w2.ListJoining
import java.io.RandomAccessFile

fun findParagraphIndex(index: Int, paragraphs: List<ParagraphInfo>): Int {
    val lastLine = ListUtils.last(paragraphs)
    if (index > lastLine.lineEnd) {
        Preconditions.fail(
            "Index $index should be less or equal than last line's end ${lastLine.lineEnd}"
        )
    }

    // A paragraph matches when lineStart <= index < lineEnd. With paragraphs [0,5) and [5,9),
    // index 7 gives 1, while index 9 passes the earlier check yet matches none and gives -3.
    val requestedIndex = paragraphs.binarySearch {
        when {
            it.lineStart > index -> 1
            it.lineEnd <= index -> -1
            else -> 0
        }
    }
    // An out-of-range result is reported but still returned unchanged.
    if (requestedIndex < 0 || requestedIndex >= paragraphs.size) {
        Preconditions.fail(
            "Found paragraph index $requestedIndex should be in range [0, ${paragraphs.size})." +
                "\nDebug info: index=$index, " +
                "paragraphs=[${
                    ListJoining.joinToString(paragraphs, null, ParagraphInfoFormatter(), 31)
                }]"
        )
    }
    return requestedIndex
}


fun searchParagraph(index: Int, paragraphs: List<ParagraphInfo>): Int {
    var high = paragraphs.size - 1
    var rangeCheck = 0
    while (rangeCheck <= high) {
        val m = (rangeCheck + high) ushr 1
        val p = paragraphs[m]
        val compareResult = when {
            p.start > index -> 1
            p.end <= index -> -1
            else -> 0
        }
        when {
            compareResult < 0 -> rangeCheck = m + 1
            compareResult > 0 -> high = m - 1
            else -> return m // key found
        }
    }
    // With [0,4) and [4,10), index 12 leaves the low bound at 2 and returns -3, the usual encoding
    // of insertion point 2.
    return -(rangeCheck + 1) // key not found.
}

suspend fun copyChannelToFile(input: f_2, writeMode: FileSystem, destination: Path) {
    if (writeMode == FileSystem.SYSTEM) {
        RandomAccessFile(destination.toFile(), "rw").use { raf ->
            raf.setLength(0)
            ByteChannelCopy.copyToChannel(input, raf.channel, Long.MAX_VALUE)
        }
    } else {
        SinkBuffering.buffer(writeMode.sink(destination, false)).use { output ->
            ByteChannelCopy.copyToSink(input, output, Long.MAX_VALUE)
        }
    }
}
