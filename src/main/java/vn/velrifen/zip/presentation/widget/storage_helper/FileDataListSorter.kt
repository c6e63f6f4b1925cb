/*
 * Orders StorageFileData rows for a file list in two stages. First dirsOnTop splits directories
 * from files, then sort chooses the key, and asc scales the key's result so -1 reverses it.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

import java.util.Locale

import vn.velrifen.zip.domain.entity.StorageFileData

/**
 * Comparator used for sorting file names alphabetically and ordering directories in
 * the list. If an instance is created with no parameters passed the list will be sorted
 * alphabetically with directories above files.
 */
class FileDataListSorter(private var dirsOnTop: Int = 0, private var sort: Int = 0, private var asc: Int = 1) : Comparator<StorageFileData> {

    private fun isDirectory(path: StorageFileData): Boolean {
        return path.isDirectory
    }

    /**
     * dirsOnTop 0 puts directories first and 1 puts them last, regardless of asc; any other value
     * skips the split, so directories mix with files under the chosen key.
     */
    override fun compare(file1: StorageFileData, file2: StorageFileData): Int {
        /* 0: directories before files, 1: directories after files */
        if (dirsOnTop == 0) {
            if (isDirectory(file1) && !isDirectory(file2)) {
                return -1
            }
            if (isDirectory(file2) && !isDirectory(file1)) {
                return 1
            }
        } else if (dirsOnTop == 1) {
            if (isDirectory(file1) && !isDirectory(file2)) {
                return 1
            }
            if (isDirectory(file2) && !isDirectory(file1)) {
                return -1
            }
        }

        return when (sort) {
            0 -> {
                // Case-insensitive name order; name!! throws if a name is null.
                asc * file1.name!!.compareTo(file2.name!!, ignoreCase = true)
            }
            1 -> {
                // A missing date counts as 0, so undated entries sort first when asc is 1.
                val a = if (file1.date == null) 0L else file1.date!!
                val b = if (file2.date == null) 0L else file2.date!!
                asc * a.compareTo(b)
            }
            2 -> {
                // A missing size counts as 0; when either entry is a directory the code falls back
                // to plain name order, which ignores asc.
                if (!file1.isDirectory && !file2.isDirectory) {
                    return asc * (if (file1.size == null) 0L else file1.size!!).compareTo(if (file2.size == null) 0L else file2.size!!)
                }
                file1.name!!.compareTo(file2.name!!, ignoreCase = true)
            }
            3 -> {
                if (!file1.isDirectory && !file2.isDirectory) {
                    // Extensions are compared lowercased, so "b.PDF" against "a.txt" puts "pdf"
                    // before "txt"; equal extensions fall back to name order scaled by asc.
                    val ext1: String = getExtension(file1.name!!)
                    val ext2: String = getExtension(file2.name!!)
                    var i = asc * ext1.compareTo(ext2)
                    return if (i == 0) {
                        i = asc * file1.name!!.compareTo(file2.name!!, ignoreCase = true)
                        i
                    } else {
                        i
                    }
                }
                file1.name!!.compareTo(file2.name!!, ignoreCase = true)
            }
            else -> 0
        }
    }

    companion object {
        private fun getExtension(a: String): String {
            // Returns the text after the last dot, lowercased; with no dot, lastIndexOf gives -1,
            // so "README" yields "readme".
            val index = a.lastIndexOf(".") + 1
            return a.substring(index).lowercase(Locale.ROOT)
        }
    }
}
