/*
 * Treats a finger lift over an EditText's right compound drawable as a clear tap, running the
 * callback and consuming the event; other touches pass through.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class ClearButtonTouchListener(
    private val editText: EditText,
    private val onClearClick: () -> Unit
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Index 2 is the right drawable; without one nothing is handled.
        val drawableEnd = editText.compoundDrawables.getOrNull(2) ?: return false
        val clearButtonStart = editText.right - drawableEnd.bounds.width()

        if (event.action == MotionEvent.ACTION_UP && event.rawX >= clearButtonStart) {
            onClearClick()
            return true
        }

        return false
    }
}
