/*
 * Lists three kinds of file operation: deleting, compressing and extracting.
 */
package vn.velrifen.zip.presentation.ui.processing

enum class ProcessType {
    DELETING,
    COMPRESSING,
    EXTRACTING
}
