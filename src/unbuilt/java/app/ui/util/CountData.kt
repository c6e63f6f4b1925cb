/*
 * Pairs a root file name with a count, defaulting to empty and -1.
 */
package app.ui.util

data class CountData(val rootFileName: String = "", val currentCount: Int = -1)
