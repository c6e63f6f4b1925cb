/*
 * Combines two file lists into a FileListPair in argument order, so the roots come first and the
 * directory listing second.
 */
package app.download

import io.reactivex.rxjava3.functions.BiFunction
import model.FileDetail
import model.FileListPair

class ListPairCombiner : BiFunction<List<FileDetail>, List<FileDetail>, FileListPair> {
    override fun apply(t1: List<FileDetail>, t2: List<FileDetail>): FileListPair
            = FileListPair(t1,t2)
}
