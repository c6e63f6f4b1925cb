/*
 * An `AlertDialog` whose whole content is a `ProgressBar` centred inside a `FrameLayout` filling
 * the dialog, usable as a blocking wait indicator.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

class ProgressDialog : AlertDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        val wrapper = FrameLayout(getContext())
        val progressBar = ProgressBar(getContext())

        val layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        wrapper.addView(progressBar, layoutParams)
        setView(wrapper)

        // `setView` has to be called before `super.onCreate`, which installs the dialog's content
        // from the view already set.
        super.onCreate(savedInstanceState)
    }
}
