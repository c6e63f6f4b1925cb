/*
 * Joins the selected-file list and the folder listing into one StorageFilesResult for Single.zip
 * in loadFolder; the subscriber destructures them in the same order.
 */
package storage.browser

import app.selectedfiles.FileSelectedEntity
import io.reactivex.functions.BiFunction
import vn.velrifen.zip.domain.entity.FileDetail
import vn.velrifen.zip.domain.entity.StorageFilesResult

object PairCombiner : BiFunction<List<FileSelectedEntity>, List<FileDetail>, StorageFilesResult> {
    override fun apply(
        t1: List<FileSelectedEntity>,
        t2: List<FileDetail>
    ): StorageFilesResult {
        return StorageFilesResult(t1, t2)
    }
}
