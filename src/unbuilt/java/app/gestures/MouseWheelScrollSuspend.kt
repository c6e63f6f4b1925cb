/*
 * Runs the given block through logic.f, tagged as UserInput.
 */
package app.gestures

class MouseWheelScrollSuspend(
    private val logic: j2_2,
    private val block: suspend c1_2.() -> Unit
) {
    suspend fun invokeSuspend() {
        logic.f(a0.f1_2.UserInput, block)
    }
}
