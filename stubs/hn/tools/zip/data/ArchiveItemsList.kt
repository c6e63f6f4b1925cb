// Stand-in for hn.tools.zip.data.ArchiveItemsList of the 7-Zip JNI binding, which is not served: the
// entry type that Archive.getArchiveItemsList returns.
package hn.tools.zip.data

class ArchiveItemsList {

    /**
     * One archive entry. [itemDateTime] is the modification time as "yyyy-MM-dd HH:mm:ss", or ""
     * when the archive stores none.
     */
    data class ArchiveItem(
        val itemPath: String,
        val itemDateTime: String,
        val itemUnPackedSize: Long,
        val itemPackedSize: Long,
        val isFolder: Boolean,
    )
}
