/*
 * Combines two lists into one AudioListResult, passing them in as first and second arguments.
 */
package app.photo

import functions.BiCombiner
import model.AudioListResult

object ListPairCombiner : BiCombiner<List<*>, List<*>, AudioListResult> {
    override fun apply(t1: List<*>, t2: List<*>) = AudioListResult(t1, t2)
}
