/*
 * Builds a `FileSelectedEntity` from this path, stamped with the current time in epoch
 * milliseconds.
 */
@file:JvmName("ListFileInZipDialogKt")

package vn.velrifen.zip.presentation.widget.dialog

import vn.velrifen.zip.presentation.database.FileSelectedEntity

fun String.toEntity(): FileSelectedEntity = FileSelectedEntity(
    date = System.currentTimeMillis(),
    path = this
)
