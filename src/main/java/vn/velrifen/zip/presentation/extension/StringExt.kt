package vn.velrifen.zip.presentation.extension

import android.net.Uri
import androidx.annotation.DrawableRes
import java.util.UUID
import vn.velrifen.zip.R

@DrawableRes
val String.thumbnail: Int
    get() = getThumbnailFile()

@DrawableRes
fun String.getThumbnailFile(): Int {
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
 * Deterministic per string, but keeping only 64 bits lets distinct strings collide.
 */
val String.uniqueLongFromString
    get() = UUID.nameUUIDFromBytes(this.toByteArray()).mostSignificantBits

fun Int.isNone(): Boolean {
    return this == 0
}

fun Uri.toName(): String {
    val path = this.lastPathSegment?.split(".")
    // Returns the text before the first dot ("a.b.zip" gives "a"). Split never yields an empty
    // list, so the fallback is reached only when there is no last segment.
    path?.forEach {
        return it
    }
    return "ZE_1102"
}
