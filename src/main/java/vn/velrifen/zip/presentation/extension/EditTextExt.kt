/*
 * Handles taps on an EditText's or TextView's right-hand compound drawable, toggles password
 * visibility with a matching eye icon, and sets the right drawable. The touch listeners look up
 * the drawable on every event, so an icon swapped later by the other functions still responds
 * without registering the listener again.
 */
package vn.velrifen.zip.presentation.extension

import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import vn.velrifen.zip.R

@SuppressLint("ClickableViewAccessibility")
inline fun EditText.drawableEndClickListener(crossinline listener: () -> Unit) {
    setOnTouchListener { _, event ->
        val drawableEnd = compoundDrawables.getOrNull(2) ?: return@setOnTouchListener false

        if (event.action == MotionEvent.ACTION_UP) {
            val xTouch = event.rawX
            val drawableStart = right - drawableEnd.bounds.width()
            if (xTouch >= drawableStart) {
                listener.invoke()
                return@setOnTouchListener true
            }
        }
        return@setOnTouchListener false
    }
}

/**
 * Same handling as the EditText version, for a plain TextView.
 */
inline fun TextView.drawableEndClickListener(crossinline listener: () -> Unit) {
    setOnTouchListener { _, event ->
        val drawableEnd = compoundDrawables.getOrNull(2) ?: return@setOnTouchListener false

        if (event.action == MotionEvent.ACTION_UP) {
            val xTouch = event.rawX
            val drawableStart = right - drawableEnd.bounds.width()
            if (xTouch >= drawableStart) {
                listener.invoke()
                return@setOnTouchListener true
            }
        }
        return@setOnTouchListener false
    }
}

fun hideAndShowPassword(editText: EditText) {
    // Compares against the shared PasswordTransformationMethod instance. Masked text becomes
    // visible with the eye-show icon, and anything else becomes masked with eye-off. The icon call
    // replaces all four drawables, clearing any left, top or bottom ones.
    if (editText.transformationMethod == PasswordTransformationMethod.getInstance()) {
        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_show, 0)
    } else {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_off, 0)
    }
    // Puts the cursor back after the last character once the display mode changes.
    editText.setSelection(editText.text.length)
}

/**
 * Sets the right drawable at its intrinsic size and removes the other three.
 */
fun EditText.setDrawableEnd(@DrawableRes resId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
}
