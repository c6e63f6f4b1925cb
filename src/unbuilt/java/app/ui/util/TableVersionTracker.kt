package app.ui.util

import app.selectedfiles.FileSelectedEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds either a list of selected files, grouped by name, or an [IntArray] whose
 * i-th element is incremented whenever the table with id i changes.
 */
class TableVersionTracker : Grouping<Any?, String> {
    /**
     * Holds a MutableStateFlow<IntArray> or a list, chosen by the constructor. Each method casts,
     * so it works only in the matching mode.
     */
    private val source: Any

    constructor(tableCount: Int) {
        source = MutableStateFlow(IntArray(tableCount))
    }

    constructor(alphabetTable: ArrayList<*>) {
        source = alphabetTable
    }

    /**
     * Elements must be FileSelectedEntity, or the cast throws.
     */
    override fun keyOf(element: Any?): String = (element as FileSelectedEntity).name

    @Suppress("UNCHECKED_CAST")
    override fun sourceIterator(): Iterator<Any?> = (source as Iterable<Any?>).iterator()

    @Suppress("UNCHECKED_CAST")
    public suspend fun collectUpdates(collector: FlowCollector<IntArray>): Nothing =
        (source as MutableStateFlow<IntArray>).collect(collector)

    @Suppress("UNCHECKED_CAST")
    public fun incrementVersions(tableIds: Set<Int>) {
        // A new array is built each time. Ids 1 and 3 turn [0,0,0,0] into [0,1,0,1]; ids outside
        // the array do nothing.
        if (tableIds.isNotEmpty()) (source as MutableStateFlow<IntArray>).update { currentVersionArray ->
            currentVersionArray.mapIndexed { index, value -> if (tableIds.contains(index)) value + 1 else value }.toIntArray()
        }
    }
}
