/*
 * Adds to total whatever owner's invoke returns for each delta passed to accumulate.
 */
package app.compose.scroll

class ScrollDeltaAccumulator(
    val index: Int,
    val owner: ScrollTrackerContinuation
) {
    var total = 0f
    suspend fun accumulate(delta: Float) {
        val float = owner.invoke(delta)
        total += float
    }
}
