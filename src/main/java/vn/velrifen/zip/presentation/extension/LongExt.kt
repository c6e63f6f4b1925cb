/*
 * Turns byte counts, epoch-millisecond timestamps and millisecond durations into display strings.
 * Each receiver function has a plain-parameter twin under its own JVM name.
 */
package vn.velrifen.zip.presentation.extension

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Null becomes 0, so missing sizes or times format as zero.
 */
fun Long?.orEmpty(): Long = if (this == null) 0 else this

/**
 * Uses binary units with two decimals, and anything below 1 MiB is shown in KB. For example, 512
 * bytes gives 0.50 KB and 1,572,864 gives 1.50 MB. A tebibyte or more gives an empty string.
 */
fun Long.formatSize(): String {
    val df = DecimalFormat("0.00")
    val sizeKb = 1024.0f
    val sizeMb = sizeKb * sizeKb
    val sizeGb = sizeMb * sizeKb
    val sizeTera = sizeGb * sizeKb
    val size = toFloat()
    if (size < sizeMb) return df.format(size / sizeKb) + " KB"
    if (size < sizeGb) return df.format(size / sizeMb) + " MB"
    if (size < sizeTera) return df.format(size / sizeGb) + " GB"

    return ""
}

/**
 * The extension and this function would compile to the same static method signature, so each twin
 * gets a separate JVM name.
 */
@JvmName("formatSizeOf")
fun formatSize(size: Long): String = size.formatSize()

/**
 * The pattern uses the device's default locale and time zone.
 */
fun Long.formatFileDate(): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(this))

@JvmName("formatFileDateOf")
fun formatFileDate(date: Long): String = date.formatFileDate()

fun Long.formatDateForStorageFile(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(this))

@JvmName("formatDateForStorageFileOf")
fun formatDateForStorageFile(date: Long): String = date.formatDateForStorageFile()

fun formatTime(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

/**
 * Milliseconds as m:ss, or h:mm:ss from one hour on.
 */
fun Long.formatVideoTime(): String {
    // Integer division drops leftover milliseconds: 3,725,999 ms is 3725 s, giving 1:02:05, and
    // 65,000 ms gives 1:05.
    val seconds = this / 1000
    return if (seconds >= 3600) {
        String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    } else {
        String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
