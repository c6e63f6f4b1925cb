/*
 * Archive formats, each carrying its file extension with leading dot.
 */
package vn.velrifen.zip.presentation.widget.dialog

enum class CompressType(val rawValue: String) {
    TAR(".tar"),
    ZIP(".zip"),
    SEVEN_ZIP(".7z")
}
