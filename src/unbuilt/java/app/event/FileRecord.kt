/*
 * Item carrying an index, a file name and a quality that defaults to 100.
 */
package app.event

data class FileRecord(val index: Int, val fileName: String, val quality: Int = 100) : Item
