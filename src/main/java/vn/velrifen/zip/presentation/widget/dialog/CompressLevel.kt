/*
 * Compression presets, each carrying integer level 3, 5 or 7.
 */
package vn.velrifen.zip.presentation.widget.dialog

enum class CompressLevel(val rawValue: Int) {
    FAST(3),
    NORMAL(5),
    MAXIMUM(7)
}
