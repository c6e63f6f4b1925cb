/*
 * Ways to open a file; openFile emits APK, EXTRACT, DB, PDF or FILE_COMMON.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

enum class OpenMode {
    APK, EXTRACT, DB, FILE_COMMON, IMAGE, VIDEO, AUDIO, PDF, POWER_POINT, DOC, EXCEL
}
