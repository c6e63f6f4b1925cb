/*
 * Describes one file or folder of a folder listing with mostly nullable fields. The secondary
 * constructor takes the values in a listing's order, and toEntity turns nulls into empty strings
 * and zeros when saving a selection.
 */
package vn.velrifen.zip.domain.entity

import android.content.Context
import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.getThumbnailFile

/**
 * One entry of a folder listing. date is the last-modified time in milliseconds; a folder has
 * size 0 and counts its visible children in numberFileInDirectory.
 */
data class StorageFileData(
    val id: Long,
    val size: Long?,
    val path: String?,
    val permissions: String? = null,
    val date: Long?,
    val isDirectory: Boolean,
    val type: Int = 0,
    val numberFileInDirectory: Int = 0
) {
    /**
     * name is declared outside the constructor, so equals, hashCode, toString and copy ignore it,
     * and a copy starts with name null.
     */
    var name: String? = null

    /**
     * mode goes to permissions, modifyDate to date and totalFile to numberFileInDirectory, while
     * type keeps its default 0.
     */
    constructor(
        id: Long,
        size: Long,
        path: String,
        modifyDate: Long,
        mode: String,
        isFolder: Boolean,
        totalFile: Int
    ) : this(id, size, path, mode, modifyDate, isFolder, numberFileInDirectory = totalFile)

    val thumbnail: Int
        get() = if (isDirectory) R.drawable.ic_folder else path.orEmpty().getThumbnailFile()

    /**
     * A count of exactly 1 uses R.string.item; 0 or 2 and above use R.string.items.
     */
    fun getNumberFileInDir(context: Context): String = String.format(
        "%d %s", numberFileInDirectory,
        context.getString(if (numberFileInDirectory == 1) R.string.item else R.string.items)
    )

    /**
     * Without a name, the last path segment is used, so /a/b.zip gives b.zip; a null date or size
     * is stored as 0.
     */
    fun toEntity(): FileSelectedEntity = FileSelectedEntity(
        type = type,
        path = path.orEmpty(),
        fileName = name ?: path.orEmpty().substringAfterLast('/'),
        date = date ?: 0,
        size = size ?: 0
    )
}
