/*
 * Callable that lists an archive's entries through Archive.listArchive2 and wraps the items and a
 * status flag in an ArchiveResult.
 */
package app.media

import archive.ArchiveResult
import hn.tools.zip.Archive
import hn.tools.zip.data.ArchiveItemsList
import java.util.concurrent.Callable

class ArchiveListTask constructor(private val mArchivePath: String, private val mPass: String) : Callable<ArchiveResult> {

    override fun call(): ArchiveResult? {
        return try {
            // A non-empty password becomes a -p switch, and an empty one passes no switches.
            val swithces = if (mPass.isNotEmpty()) "-p$mPass" else ""
            val archive = Archive()
            val archiveItemsList = ArchiveItemsList()
            val status = archive.listArchive2(mArchivePath, archiveItemsList, swithces)
            // Items are kept only on status 0, and the flag is true only for 8888.
            ArchiveResult(if (status == 0) archiveItemsList.items else ArrayList(), status == 8888)
        } catch (e: Exception) {
            throw RuntimeException(e.message)
        }
    }

}
