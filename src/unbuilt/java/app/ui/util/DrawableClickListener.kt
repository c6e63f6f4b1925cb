/*
 * Detects a finger lift over a TextView's right compound drawable and runs the click callback,
 * returning true only then so other touches still reach the view.
 */
package app.ui.util

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.gestures.ClickCallback

class DrawableClickListener(private val textView: TextView, private val onDrawableClick: ClickCallback) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var result = false

        val drawableEnd = textView.compoundDrawables.getOrNull(2)
        if (drawableEnd != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Example: right at 1080 with a 60-pixel-wide drawable gives a hit zone from x
                // 1020 onward.
                val clearButtonStart = textView.right - drawableEnd.bounds.width()
                if (event.rawX >= clearButtonStart) {
                    onDrawableClick()
                    result = true
                }
            }
        }

        return result
    }
}
