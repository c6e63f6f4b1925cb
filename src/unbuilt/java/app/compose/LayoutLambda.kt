/*
 * One function object serves two roles, picked by selector: with 0 it places a list of placeables
 * at the origin of the given placement scope, and with any other value it passes a string input to
 * a video fragment's openFile.
 */
package app.compose

import androidx.compose.ui.layout.Placeable
import app.extract.FileOpenFragment
import video.VideoFragment

class LayoutLambda(
  private val target: Any,
  private val selector: Int,
) : Function1<Any, Unit> {
  override fun invoke(input: Any) {
    when (selector) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val placeables = target as List<Placeable>
        with(input as Placeable.PlacementScope) {
          placeables.forEach { placeable ->
            placeable.place(0, 0)
          }
        }
      }

      else -> {
        // Any selector other than 0 expects a VideoFragment target and a String input; other types
        // throw ClassCastException.
        val fragment: FileOpenFragment = target as VideoFragment
        input as String
        fragment.openFile(input)
      }
    }
  }
}
