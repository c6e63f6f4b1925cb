/*
 * Describes one file found on the device. The kind checks and the thumbnail are all derived from
 * the path through the presentation extension functions, and toEntity turns the file into a
 * FileSelectedEntity for storage.
 */
package vn.velrifen.zip.domain.entity

import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.getThumbnailFile
import vn.velrifen.zip.presentation.extension.isMimePdf
import vn.velrifen.zip.presentation.extension.isMimeTypeDoc
import vn.velrifen.zip.presentation.extension.isMimeTypeExel
import vn.velrifen.zip.presentation.extension.isMimeTypePPT
import vn.velrifen.zip.presentation.extension.isMimeTypeTxt

/**
 * dateAdded is in seconds, as the MediaStore stores it; date is the same moment in milliseconds.
 */
data class FileData(
    val id: Long,
    val name: String,
    val path: String,
    val size: Long,
    val dateAdded: Long,
    val type: FileType,
    val description: String = "",
    val duration: Long = 0
) {
    /**
     * For example, dateAdded 5 gives date 5000.
     */
    val date: Long
        get() = dateAdded * 1000

    val thumbnail: Int
        get() = path.getThumbnailFile()

    fun isDoc(): Boolean = path.isMimeTypeDoc()

    fun isExcel(): Boolean = path.isMimeTypeExel()

    fun isPdf(): Boolean = path.isMimePdf()

    fun isPp(): Boolean = path.isMimeTypePPT()

    fun isTxt(): Boolean = path.isMimeTypeTxt()

    /**
     * id is not copied, so the entity keeps id 0 and Room assigns a new key on insert. The stored
     * date is in milliseconds.
     */
    fun toEntity(): FileSelectedEntity = FileSelectedEntity(
        type = type.type,
        path = path,
        fileName = name,
        date = date,
        size = size
    )
}
