/*
 * Pairs a selected file entity with an edit flag, false by default.
 */
package actions

import app.selectedfiles.FileSelectedEntity

data class FileSelectedEntityState(
    val isEdit: Boolean = false,
    val fileSelectedEntity: FileSelectedEntity
)
