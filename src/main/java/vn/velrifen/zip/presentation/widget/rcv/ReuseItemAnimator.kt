/*
 * Item animator that always reuses the existing view holder for a changed item, animating it in
 * place.
 */
package vn.velrifen.zip.presentation.widget.rcv

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ReuseItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(
            viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return true
    }
}
