/*
 * Returns true only if every element equals true; an empty array yields true.
 */
package app.ui.util

import io.reactivex.rxjava3.functions.Function

object AllConditionsMet : Function<Array<Any>, Boolean> {
    override fun apply(conditions: Array<Any>): Boolean = conditions.all { it == true }
}
