/*
 * Turns archive entries into FileInZip values and picks a drawable for a non-folder entry from the
 * end of its path. getThumbnail tests suffixes in a fixed order, returns the first match and falls
 * back to a generic file icon. toFileInZip copies five fields from an ArchiveItem.
 */
@file:JvmName("FileInZipAdapterKt")

package vn.velrifen.zip.presentation.ui.main

import com.mg.zeearchiver.data.ArchiveItemsList
import vn.velrifen.zip.R

/**
 * Matching is case-sensitive and does not require a dot. "PHOTO.JPG" gets ic_file, "backup.7z"
 * gets ic_7zip, and a path ending in "myzip" also gets ic_zip.
 */
fun FileInZip.getThumbnail(): Int {
    return when {
        itemPath.endsWith("jpg") -> R.drawable.ic_image_hint
        itemPath.endsWith("png") -> R.drawable.ic_image_hint
        itemPath.endsWith("jpeg") -> R.drawable.ic_image_hint
        itemPath.endsWith("avif") -> R.drawable.ic_image_hint
        itemPath.endsWith("tiff") -> R.drawable.ic_image_hint
        itemPath.endsWith("gif") -> R.drawable.ic_image_hint

        itemPath.endsWith("3gpp") -> R.drawable.ic_voice
        itemPath.endsWith("ogg") -> R.drawable.ic_voice
        itemPath.endsWith("wav") -> R.drawable.ic_voice
        itemPath.endsWith("mpeg") -> R.drawable.ic_voice
        itemPath.endsWith("aac") -> R.drawable.ic_voice
        itemPath.endsWith("webm") -> R.drawable.ic_voice
        itemPath.endsWith("opus") -> R.drawable.ic_voice
        itemPath.endsWith("midi") -> R.drawable.ic_voice
        itemPath.endsWith("x-midi") -> R.drawable.ic_voice
        itemPath.endsWith("mp3") -> R.drawable.ic_voice
        itemPath.endsWith("mp4") -> R.drawable.ic_voice

        // "xlsx" does not end in "xls", so each spreadsheet suffix needs its own test. The same
        // holds for "docx" and "doc".
        itemPath.endsWith("xls") -> R.drawable.xls
        itemPath.endsWith("xlsx") -> R.drawable.xls

        itemPath.endsWith("apk") -> R.drawable.ic_apk_default

        itemPath.endsWith("pdf") -> R.drawable.ic_pdf

        itemPath.endsWith("doc") -> R.drawable.docx
        itemPath.endsWith("docx") -> R.drawable.docx

        itemPath.endsWith("zip") -> R.drawable.ic_zip
        itemPath.endsWith("rar") -> R.drawable.ic_rar
        itemPath.endsWith("tar") -> R.drawable.ic_tar
        itemPath.endsWith("7z") -> R.drawable.ic_7zip

        itemPath.endsWith("csv") -> R.drawable.ic_txt
        itemPath.endsWith("js") -> R.drawable.ic_txt
        itemPath.endsWith("css") -> R.drawable.ic_txt

        else -> R.drawable.ic_file
    }
}

/**
 * The arguments are passed by position, so any change to FileInZip's parameter order must be made
 * here as well. The order is path, date, unpacked size, packed size and folder flag.
 */
fun ArchiveItemsList.ArchiveItem.toFileInZip(): FileInZip {
    return FileInZip(this.itemPath, this.itemDateTime, this.itemUnPackedSize, this.itemPackedSize, this.isFolder)
}
