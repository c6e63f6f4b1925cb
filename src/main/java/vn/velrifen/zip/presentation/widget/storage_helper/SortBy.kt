/*
 * Keys FileListSorter orders by; SIZE and TYPE apply only between plain files.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

enum class SortBy {
    NAME, LAST_MODIFIED, SIZE, TYPE
}
