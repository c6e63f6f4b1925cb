package vn.velrifen.zip.presentation.widget.woker

import java.io.File

/**
 * The lengths of all files under this folder, at any depth.
 */
fun File.folderSize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

/**
 * The size in megabytes (1024-based) and its unit: 221249536 bytes give (211.0, "MB").
 */
fun Long.getMBSize(): Pair<Float, String> = Pair(this / (1024f * 1024f), "MB")
