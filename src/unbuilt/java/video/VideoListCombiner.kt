/*
 * Used as the Single.zip function that pairs selected files and file items into one
 * AudioListResult.
 */
package video

import app.selectedfiles.FileSelectedEntity
import io.reactivex.rxjava3.functions.BiFunction
import model.AudioListResult
import model.FileItem

object VideoListCombiner :
    BiFunction<List<FileSelectedEntity>, List<FileItem>, AudioListResult> {

        override fun apply(t1: List<FileSelectedEntity>, t2: List<FileItem>): AudioListResult {
            return AudioListResult(t1, t2)
        }
    }
