// Stand-in for com.mg.zeearchiver.data.ArchiveItemsList of the 7-Zip archiver library, which is not
// served: the entry type that com.mg.zeearchiver.Archive.getArchiveItemsList returns.
package com.mg.zeearchiver.data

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
