/*
 * Single function object whose switchingField chooses which of three actions invoke runs on
 * captured.
 */
package app.ui.state

import cg.h1_2
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout

class MultiLambda(
		private val captured: Any?,
		private val switchingField: Int) : () -> Any? {

	override fun invoke(): Any? {
		when (this.switchingField) {
			// Case 0 casts and then always throws UninitializedPropertyAccessException, so it
			// never returns.
			0 -> {
				captured as StateFrameLayout
				throw UninitializedPropertyAccessException("lateinit property errorView has not been initialized")
			}
			1 -> return (captured as h1_2).next().toString()
			else -> return (captured as androidx.compose.runtime.a_2).O()
		}
	}
}
