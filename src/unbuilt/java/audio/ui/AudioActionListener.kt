/*
 * Dispatches on index: index 0 opens the given path string through the audio fragment, and any
 * other index forwards the value to r_2.a_2.x with zeros.
 */
package audio.ui

import androidx.compose.ui.layout.r_2

class AudioActionListener(
    private val extractActivity: Any,
    val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (index) {
            0 -> {
                (extractActivity as AudioFragment).openFile(p as String)
            }
            else -> {
                r_2.a_2.x(p as r_2.a_2, extractActivity as r_2, 0, 0)
            }
        }
    }
}
