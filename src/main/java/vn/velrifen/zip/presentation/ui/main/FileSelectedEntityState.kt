/*
 * Pairs a selected file entity with an isEdit flag that can change.
 */
package vn.velrifen.zip.presentation.ui.main

import vn.velrifen.zip.presentation.database.FileSelectedEntity

data class FileSelectedEntityState(
    var isEdit: Boolean, val fileSelectedEntity: FileSelectedEntity
)
