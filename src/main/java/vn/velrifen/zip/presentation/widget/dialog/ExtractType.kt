/*
 * Overwrite policy for existing files, chosen in ExtractDialog's radio group.
 */
package vn.velrifen.zip.presentation.widget.dialog

enum class ExtractType {
    ASK_BEFORE_OVERWRITE,
    OVERWRITE_WITHOUT_PROMPT,
    SKIP_EXISTING_FILES
}
