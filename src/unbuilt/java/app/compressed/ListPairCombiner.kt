/*
 * Combines the files list and the directories list, in that order, into one AudioListResult.
 */
package app.compressed

import model.AudioListResult
import rxfunctions.BiFunction

object ListPairCombiner : BiFunction<List<Any?>, List<Any?>, AudioListResult> {
    override fun apply(t1: List<Any?>, t2: List<Any?>): AudioListResult {
        return AudioListResult(t1, t2)
    }
}
