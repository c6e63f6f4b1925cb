/*
 * Lists archive formats, each paired with its file extension including the leading dot.
 */
package app.archive.passworddialog

enum class ArchiveFormat(val rawValue: String) {
    TAR(".tar"),
    ZIP(".zip"),
    SEVEN_ZIP(".7z")
}
