/*
 * Bundles saved selections with one FileData list and one StorageFileData list.
 */
package vn.velrifen.zip.domain.entity

import vn.velrifen.zip.presentation.database.FileSelectedEntity

data class MainFileLocalData(
    val listFileSelected: List<FileSelectedEntity>,
    val listFileData: List<FileData>,
    val listStorage: List<StorageFileData>
)
