/*
 * Vertical counterpart of the horizontal chain layout. apply clears each view's vertical
 * constraints, then chains the views top to bottom. The first view takes topToTop, else
 * topToBottom, else the parent. Each later view is linked two ways to the one before it. The last
 * view takes bottomToTop, else bottomToBottom, else the parent. Per-view vertical weights are
 * copied, and bias and chain style go only to the head.
 */
package app.chain

import layoutstate.ConstraintRef
import layoutstate.LayoutState
import layoutstate.LayoutState.ChainStyle

class VerticalChainApplier(
    constraintSet: LayoutState,
    layout: LayoutState.HelperType
) : ChainApplier(constraintSet, layout) {

    override fun apply() {
        views.forEach {
            // Clearing first ensures that stale vertical links from an earlier apply do not
            // survive. The !! throws when a view has no constraint entry.
            constraintSet.constraints(it)!!.clearVertical()
        }
        var previous: ConstraintRef? = null
        var head: ConstraintRef? = null
        views.forEachIndexed { index, id ->
            val current: ConstraintRef = constraintSet.constraints(id)!!
            if (index == 0) {
                when {
                    topToTopId != null -> {
                        current.topToTop(topToTopId!!)
                        current.margin(topMargin).marginGone(topGoneMargin)
                    }

                    topToBottomId != null -> {
                        current.constraintType = LayoutState.Constraint.TOP_TO_BOTTOM
                        current.topToBottomTarget = topToBottomId!!
                        current.margin(topMargin).marginGone(topGoneMargin)
                    }

                    else -> {
                        // No top constraint declared: attach the chain head to the parent
                        val startId = current.key.toString()
                        current.topToTop(0)
                        // A parent-anchored head takes per-view top margins looked up by the view
                        // key's string, not the declared topMargin values.
                        current.marginAmount(preMargin(startId)).marginGoneAmount(preGoneMargin(startId))
                    }
                }
                head = current
            }
            // For views [A, B], reaching B sets A's bottom to B's top and B's top to A's bottom,
            // each with its own per-view margins.
            previous?.let {
                val previousStartId = it.key.toString()
                val currentStartId = current.key.toString()

                it.constraintType = LayoutState.Constraint.BOTTOM_TO_TOP
                it.bottomToTopTarget = current.key!!
                it.marginAmount(postMargin(previousStartId)).marginGoneAmount(postGoneMargin(previousStartId))

                current.constraintType = LayoutState.Constraint.TOP_TO_BOTTOM
                current.topToBottomTarget = it.key!!
                current.marginAmount(preMargin(currentStartId)).marginGoneAmount(preGoneMargin(currentStartId))
            }

            val w = id.toString()
            // -1f stands for no stored weight, so only views listed in weights get a
            // verticalWeight.
            val wp = if (weights.containsKey(w)) {
                weights[w]!!.toFloat()
            } else {
                -1f
            }
            if (wp != -1f) {
                current.verticalWeight = wp
            }
            previous = current
        }
        // With one view, previous and head are the same view, so it gets both the top and the
        // bottom anchors. With no views, this block and the head block are skipped.
        previous?.let {
            if (bottomToTopId != null) {
                it.constraintType = LayoutState.Constraint.BOTTOM_TO_TOP
                it.bottomToTopTarget = bottomToTopId!!
                it.margin(bottomMargin).marginGone(bottomGoneMargin)
            } else if (bottomToBottomId != null) {
                it.bottomToBottom(bottomToBottomId!!)
                it.margin(bottomMargin).marginGone(bottomGoneMargin)
            } else {
                val i = it.key.toString()
                it.bottomToBottom(0)
                it.marginAmount(postMargin(i)).marginGoneAmount(postGoneMargin(i))
            }
        }
        head?.apply {
            if (bias != 0.5f) verticalBias = bias
            // SPREAD, SPREAD_INSIDE and PACKED become 0, 1 and 2, set on the head only.
            when (style) {
                ChainStyle.SPREAD -> verticalChainStyle = 0
                ChainStyle.SPREAD_INSIDE -> verticalChainStyle = 1
                ChainStyle.PACKED -> verticalChainStyle = 2
            }
        }
    }
}
