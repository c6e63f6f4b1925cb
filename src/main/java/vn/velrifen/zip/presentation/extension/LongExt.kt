package vn.velrifen.zip.presentation.extension

import java.text.DecimalFormat

/**
 * Maps null to 0.
 */
fun Long?.orEmpty(): Long = if (this == null) 0 else this

/**
 * Units are 1024-based, and DecimalFormat follows the default locale's decimal separator.
 */
fun Long.formatSize(): String {
    val df = DecimalFormat("0.00")
    val sizeKb = 1024.0f
    val sizeMb = sizeKb * sizeKb
    val sizeGb = sizeMb * sizeKb
    val sizeTera = sizeGb * sizeKb
    val size = toFloat()
    // Anything under 1 MB is shown in KB. For example, 512 gives "0.50 KB" and 1536 gives "1.50
    // KB".
    if (size < sizeMb) return df.format(size / sizeKb) + " KB"
    if (size < sizeGb) return df.format(size / sizeMb) + " MB"
    if (size < sizeTera) return df.format(size / sizeGb) + " GB"

    // Sizes of 1024^4 bytes or more give an empty string.
    return ""
}
