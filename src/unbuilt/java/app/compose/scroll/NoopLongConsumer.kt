package app.compose.scroll

import kotlin.jvm.internal.Lambda

/**
 * Used where a (Long) -> Unit is required and nothing should happen.
 */
object NoopLongConsumer : Lambda<Unit>(1), (Long) -> Unit {
    // The value is deliberately ignored
    override fun invoke(p1: Long) {}
}
