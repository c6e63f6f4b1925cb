/*
 * Inflates R.layout.view_upgrade as children of this LinearLayoutCompat and fails construction at
 * once if the crown image or the discount-time label is missing from that layout.
 */
package vn.velrifen.zip.presentation.widget.upgrade

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import vn.velrifen.zip.R

class UpgradeView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_upgrade, this)
        if(findViewById<AppCompatImageView>(R.id.img_crown) == null){
            missingId(R.id.img_crown)
        }
        if(findViewById<AppCompatTextView>(R.id.lbl_time_discount) == null){
            missingId(R.id.lbl_time_discount)
        }
    }

    /**
     * Returns Nothing, so each call ends the constructor with an exception that names the missing
     * resource.
     */
    private fun missingId(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

}
