/*
 * Bundles saved selections with a list of StorageFileData entries.
 */
package vn.velrifen.zip.domain.entity

import vn.velrifen.zip.presentation.database.FileSelectedEntity

data class StorageFileLocalData(
    val listFileSelected: List<FileSelectedEntity>,
    val listFileData: List<StorageFileData>
)
