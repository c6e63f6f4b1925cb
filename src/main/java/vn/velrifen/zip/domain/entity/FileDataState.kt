/*
 * Pairs a FileData with a mutable checked flag for selection.
 */
package vn.velrifen.zip.domain.entity

data class FileDataState(var isChecked: Boolean, val fileData: FileData)
