/*
 * A bottom tab item: an icon and a label are filled from the BottomTabView styleable attributes
 * when it is inflated. setEnable switches the label colour and the enabled state of the icon and
 * of the whole view.
 */
package vn.velrifen.zip.presentation.widget.bottom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ViewBottomTabBinding

class BottomTabView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    //region Properties
    //region Variables
    private val binding: ViewBottomTabBinding

    /** Set enable for this tab item
     * @param isEnable is enable
     */
    fun setEnable(isEnable: Boolean) {
        binding.tvTabName.setTextColor(
            binding.tvTabName.context.getColor(
                if (isEnable) {
                    R.color.bottom_tab_item_text_color_enabled
                } else {
                    R.color.bottom_tab_item_text_color_disabled
                }
            )
        )
        // Setting isEnabled on the icon lets a stateful drawable show its enabled or disabled
        // look.
        binding.imvTabIcon.isEnabled = isEnable
        this.isEnabled = isEnable
    }
    //endregion
    //endregion

    //region Initializers
    init {
        // The tab's icon and name are inflated straight into this layout.
        binding = ViewBottomTabBinding.inflate(LayoutInflater.from(context), this)

        // Both default-style arguments are 0, so values come only from the XML attributes and the
        // theme.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomTabView,
            0,
            0
        )

        try {
            // Indices 0 and 1 follow the attribute order in R.styleable.BottomTabView: the first
            // is the icon resource, the second the label text; a missing icon gives resource id 0.
            binding.imvTabIcon.setImageResource(
                typedArray.getResourceId(0, 0)
            )
            binding.tvTabName.text = typedArray.getString(1)
        } finally {
            // Recycling in finally releases the TypedArray even if setting the image or text
            // throws.
            typedArray.recycle()
        }
    }
    //endregion
}
