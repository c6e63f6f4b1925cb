/*
 * Lays out the views of a horizontal chain by rewriting their horizontal constraints in the
 * LayoutState. apply first clears each view's horizontal constraints. It then walks views in
 * order: the first view is anchored at the start, each later view is linked both ways to the one
 * before it, and the last view is anchored at the end. Per-view weights are copied, while bias and
 * chain style are written only to the head. Fields such as views, weights and the target ids are
 * inherited from ChainApplier.
 */
package app.chain

import layoutstate.ConstraintRef
import layoutstate.LayoutState
import layoutstate.LayoutState.ChainStyle

class HorizontalChainApplier(
    constraintSet: LayoutState,
    layout: LayoutState.HelperType
) : ChainApplier(constraintSet, layout) {

    override fun apply() {
        views.forEach {
            // Clearing first drops constraints left over from an earlier pass, so only the links
            // set below remain. The !! throws if a view id has no constraint entry in the set.
            constraintSet.constraints(it)!!.clearHorizontal()
        }
        var previous: ConstraintRef? = null
        var head: ConstraintRef? = null

        views.forEachIndexed { index, id ->
            val current: ConstraintRef = constraintSet.constraints(id)!!
            if (index == 0) {
                // Start targets are tried in a fixed order: startToStart, startToEnd, leftToLeft,
                // leftToRight. Only the first non-null one is used, and the left variants go
                // through the same start-side calls but with the left margins.
                when {
                    startToStartId != null -> {
                        current.startToStart(startToStartId!!)
                        current.margin(startMargin).marginGone(startGoneMargin)
                    }
                    startToEndId != null -> {
                        current.constraintType = LayoutState.Constraint.START_TO_END
                        current.startToEndTarget = startToEndId!!
                        current.margin(startMargin).marginGone(startGoneMargin)
                    }
                    leftToLeftId != null -> {
                        current.startToStart(leftToLeftId!!)
                        current.margin(leftMargin).marginGone(leftGoneMargin)
                    }
                    leftToRightId != null -> {
                        current.constraintType = LayoutState.Constraint.START_TO_END
                        current.startToEndTarget = leftToRightId!!
                        current.margin(leftMargin).marginGone(leftGoneMargin)
                    }
                    else -> {
                        // No start constraint declared: attach the chain head to the parent
                        val startId = current.key.toString()
                        current.startToStart(0)
                        current.marginAmount(preMargin(startId)).marginGoneAmount(preGoneMargin(startId))
                    }
                }
                head = current
            }
            // Links each neighbouring pair both ways. For views [A, B, C], reaching B sets A's end
            // to B's start and B's start to A's end; reaching C does the same for B and C, each
            // with per-view margins.
            previous?.let {
                val previousStartId = it.key.toString()
                val currentStartId = current.key.toString()
                it.constraintType = LayoutState.Constraint.END_TO_START
                it.endToStartTarget = current.key!!
                it.marginAmount(postMargin(previousStartId)).marginGoneAmount(postGoneMargin(previousStartId))

                current.constraintType = LayoutState.Constraint.START_TO_END
                current.startToEndTarget = it.key!!
                current.marginAmount(preMargin(currentStartId)).marginGoneAmount(preGoneMargin(currentStartId))
            }

            val w = id.toString()

            // -1f marks a view with no stored weight, so a stored weight of exactly -1 is also
            // left unset. Weights are keyed by the string form of the view id.
            val wp = if (weights.containsKey(w)) {
                weights[w]!!.toFloat()
            } else {
                -1f
            }
            if (wp != -1f) {
                current.horizontalWeight = wp
            }

            previous = current
        }

        // previous now holds the last view, which is also the head in a one-view chain. End
        // targets are tried as endToStart, endToEnd, rightToLeft, rightToRight, else the parent
        // with per-view end margins. With an empty views list nothing runs past the clearing.
        previous?.let {
            if (endToStartId != null) {
                it.constraintType = LayoutState.Constraint.END_TO_START
                it.endToStartTarget = endToStartId!!
                it.margin(endMargin).marginGone(endGoneMargin)
            } else if (endToEndId != null) {
                it.endToEnd(endToEndId!!)
                it.margin(endMargin).marginGone(endGoneMargin)
            } else if (rightToLeftId != null) {
                it.constraintType = LayoutState.Constraint.END_TO_START
                it.endToStartTarget = rightToLeftId!!
                it.margin(rightMargin).marginGone(rightGoneMargin)
            } else if (rightToRightId != null) {
                it.endToEnd(rightToRightId!!)
                it.margin(rightMargin).marginGone(rightGoneMargin)
            } else {
                val i = it.key.toString()
                it.endToEnd(0)
                it.marginAmount(postMargin(i)).marginGoneAmount(postGoneMargin(i))
            }
        }
        head?.apply {
            // A bias of 0.5 is not written, so the head keeps whatever horizontalBias it already
            // has.
            if (bias != 0.5f) horizontalBias = bias
            // SPREAD maps to 0, SPREAD_INSIDE to 1 and PACKED to 2, and only the head carries the
            // value.
            when (style) {
                ChainStyle.SPREAD -> horizontalChainStyle = 0
                ChainStyle.SPREAD_INSIDE -> horizontalChainStyle = 1
                ChainStyle.PACKED -> horizontalChainStyle = 2
            }
        }
    }

}
