/*
 * Maps a path or name string to a drawable icon by running MIME checks in a fixed order, each
 * handing the string to getMimeType and comparing the result with known type strings. A result of
 * 0 means no match and is what Int.isNone tests for. The file also derives a stable Long from
 * text, a name from a Uri, and an ASCII test.
 */
package vn.velrifen.zip.presentation.extension

import android.net.Uri
import androidx.annotation.DrawableRes
import java.util.UUID
import vn.velrifen.zip.R

@get:DrawableRes
val String.thumbnail: Int
    get() = getThumbnailFile()

@DrawableRes
fun String.getThumbnailFile(): Int {
    // The first matching branch wins, and zip and 7z share one icon; unmatched types return 0,
    // which is not a resource id.
    return when {
        isMimeTypeDoc() -> R.drawable.docx
        isMimePdf() -> R.drawable.ic_pdf
        isMimeTypePPT() -> R.drawable.ic_powerpoint
        isMimeTypeExel() -> R.drawable.xls
        isMimeTypeTxt() -> R.drawable.ic_txt
        isMimeTypeApk() -> R.drawable.ic_apk
        isMimeTypeHtml() -> R.drawable.ic_html
        isMimeTypeZip() -> R.drawable.ic_compressed
        isMimeType7Zip() -> R.drawable.ic_compressed
        isMimeTypeRar() -> R.drawable.ic_rar
        isMimeTypeTar() -> R.drawable.ic_tar
        isMimeTypeAudio() -> R.drawable.ic_voice
        else -> 0
    }
}

/**
 * The UUID is MD5-based, so the same text always gives the same Long: its top 64 bits.
 */
val String.uniqueLongFromString
    get() = UUID.nameUUIDFromBytes(this.toByteArray()).mostSignificantBits

fun Int.isNone(): Boolean {
    return this == 0
}

fun Uri.toName(): String {
    // split always yields at least one piece, so the loop returns the first: "report.v2.pdf" gives
    // "report", and "README" gives "README".
    val path = this.lastPathSegment?.split(".")
    path?.forEach {
        return it
    }
    // Reached only when the Uri has no last path segment.
    return "ZE_1102"
}

fun String.isMimeTypeDoc(): Boolean = getMimeType(this) in listOf(
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
)

fun String.isMimePdf(): Boolean = getMimeType(this) == "application/pdf"

fun String.isMimeTypePPT(): Boolean = getMimeType(this) in listOf(
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
)

fun String.isMimeTypeExel(): Boolean = getMimeType(this) in listOf(
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
)

fun String.isMimeTypeTxt(): Boolean = getMimeType(this) == "text/plain"

fun String.isMimeTypeApk(): Boolean = getMimeType(this) == "application/vnd.android.package-archive"

/**
 * Without this JVM name, this function and the extension above would both compile to a static
 * isMimeTypeApk(String) and clash.
 */
@JvmName("isMimeTypeApkOf")
fun isMimeTypeApk(path: String): Boolean = path.isMimeTypeApk()

fun String.isMimeTypeHtml(): Boolean = getMimeType(this) == "text/html"

fun String.isMimeTypeZip(): Boolean = getMimeType(this) == "application/zip"

fun String.isMimeType7Zip(): Boolean = getMimeType(this) == "application/x-7z-compressed"

fun String.isMimeTypeRar(): Boolean = getMimeType(this) in listOf(
    "application/rar", "application/x-rar-compressed", "application/vnd.rar"
)

fun String.isMimeTypeTar(): Boolean = getMimeType(this) == "application/x-tar"

/**
 * The prefix match accepts any audio subtype, such as "audio/mpeg".
 */
fun String.isMimeTypeAudio(): Boolean = getMimeType(this).startsWith("audio/")

/**
 * Returns true for an empty string, since all holds when there are no characters.
 */
fun isAsciiString(text: String): Boolean = text.all { it.code < 128 }
