// Stand-in for com.mg.zeearchiver.Archive of the 7-Zip archiver library, which is not served: the
// listing ArchiveExt calls, handed on to hn.tools.zip.Archive.
package com.mg.zeearchiver

import com.mg.zeearchiver.data.ArchiveItemsList
import java.io.IOException

class Archive {

    /** Entries of the archive at [path], format read from its content; throws when it cannot be opened. */
    @Throws(IOException::class)
    fun getArchiveItemsList(path: String): List<ArchiveItemsList.ArchiveItem> =
        hn.tools.zip.Archive().getArchiveItemsList(path)
}
