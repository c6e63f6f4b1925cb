/*
 * Pairs a StorageFileData with a mutable checked flag for selection.
 */
package vn.velrifen.zip.domain.entity

data class StorageFileDataState(var isChecked: Boolean, val storageFileData: StorageFileData)
