/*
 * Orders File objects for list display: directories are first grouped above or below plain files,
 * and only two entries of the same kind reach the chosen sort key. The key comes from the
 * constructor, and asc (1 or -1, as FileUtils passes it) flips the order for the signed keys.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

import java.io.File

class FileListSorter(
    private var dirsOnTop: Boolean = true, private var sort: SortBy = SortBy.NAME, private var asc: Int = 1
) : Comparator<File> {
    companion object {
        private fun getExtension(a: String): String {
            // With no dot, lastIndexOf gives -1, so i is 0 and the whole name comes back
            // lowercased: "Photo.JPG" gives "jpg", "README" gives "readme".
            val i = a.lastIndexOf(".") + 1
            val s = a.substring(i)
            return s.lowercase()
        }
    }

    override fun compare(file1: File, file2: File): Int {
        if (dirsOnTop) {
            if (file1.isDirectory && !file2.isDirectory) return -1
            if (file2.isDirectory && !file1.isDirectory) return 1
        } else {
            if (file1.isDirectory && !file2.isDirectory) return 1
            if (file2.isDirectory && !file1.isDirectory) return -1
        }
        return when (sort) {
            SortBy.NAME -> asc * file1.name.compareTo(file2.name, ignoreCase = true)
            SortBy.LAST_MODIFIED -> asc * file1.lastModified().compareTo(file2.lastModified())
            SortBy.SIZE -> {
                // Mixed pairs were already settled above, so a directory here means both are
                // directories; they compare by name ascending, whatever asc is.
                if (!(file1.isDirectory || file2.isDirectory)) {
                    asc * file1.length().compareTo(file2.length())
                } else {
                    file1.name.compareTo(file2.name, ignoreCase = true)
                }
            }
            SortBy.TYPE -> {
                // As with SIZE, two directories compare by name ascending; two files with the same
                // extension fall back to name, both scaled by asc.
                if (!(file1.isDirectory || file2.isDirectory)) {
                    val a = asc * getExtension(file1.name).compareTo(getExtension(file2.name))
                    if (a == 0) asc * file1.name.compareTo(file2.name, ignoreCase = true) else a
                } else {
                    file1.name.compareTo(file2.name, ignoreCase = true)
                }
            }
        }
    }
}
