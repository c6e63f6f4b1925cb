package app.flow

import owners.Owner
import sources.upstream
import units.Position

class ChainedSource {
    internal var primary: TrackSource? = null
    internal var fallback: TrackSource? = null
    internal var ownerLookup = { owner }
    private var owner: Owner? = null

    /**
     Seeks with a fallback mechanism.
     */
    suspend fun seekWithFallback(layer: Long, pos: Long): Position {
        // Falls back only when primary is missing, inactive, or has no upstream. The result is 0
        // when no side yields a value.
        val activePrimary = primary?.takeIf { it.isActive }?.upstream()
        if (activePrimary == null) {
            return Position(fallback?.seek(layer, pos)?.value ?: 0L)
        }
        // The upstream source is looked up again before seeking
        return Position(primary?.takeIf { it.isActive }?.upstream()?.seek(layer, pos)?.value ?: 0L)
    }

    /**
     Seeks exclusively on the primary chain.
     */
    suspend fun seekPrimary(pos: Long): Position {
        // There is no fallback here, so the result is 0 whenever primary cannot seek.
        return Position(primary?.takeIf { it.isActive }?.upstream()?.seekTo(pos)?.value ?: 0L)
    }
}
