/*
 * Mode 0 compares lists through ef0.a. Any other mode orders by the a field in descending order,
 * so an a of 5 sorts before an a of 3.
 */
package app.ui

import yads.ef0

class SortComparator(
    private val mode: Int,
) : java.util.Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int = when (mode) {
        0 -> ef0.a(
            p1 as kotlin.collections.List<Comparable<Any>?>,
            p2 as kotlin.collections.List<Comparable<Any>?>
        )

        else -> (p2 as h0.g1_2).a.compareTo((p1 as h0.g1_2).a)
    }
}
