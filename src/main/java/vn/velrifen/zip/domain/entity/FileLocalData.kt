/*
 * Bundles saved FileSelectedEntity rows with a list of FileData.
 */
package vn.velrifen.zip.domain.entity

import vn.velrifen.zip.presentation.database.FileSelectedEntity

data class FileLocalData(
    val listFileSelected: List<FileSelectedEntity>,
    val listFileData: List<FileData>
)
