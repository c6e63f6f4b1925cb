/*
 * Renders composables attached to ranges of an annotated string. Each range's composable receives
 * the substring of the text that the range covers, and it is hosted in its own Layout. That Layout
 * places all of its children at the top-left corner and takes the full maximum size of the
 * incoming constraints.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach

object ComposableContent {
  /**
   * An empty placeholder list paired with an empty content list, for a text that carries no inline
   * content.
   */
  @JvmField
  val defaultLocalContent: Pair<
    List<AnnotatedString.Range<Placeholder>>,
    List<AnnotatedString.Range<@Composable (String) -> Unit>>,
  > = Pair(emptyList(), emptyList())

  @Composable
  fun renderItems(
    text: AnnotatedString,
    composableInfos: List<AnnotatedString.Range<@Composable (String) -> Unit>>,
  ) {
    composableInfos.fastForEach {
      // remember has no keys, so each policy object is built on first composition and reused on
      // every recomposition after that.
      val measurePolicy = remember {

        object : MeasurePolicy {
          override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
          ): MeasureResult {
            val placeables = measurables.map { measurable ->
              measurable.measure(constraints)
            }
            // The layout takes the constraints' maximum width and height, not the children's
            // measured sizes.
            return layout(
              width = constraints.maxWidth,
              height = constraints.maxHeight,
              alignmentLines = emptyMap(),
            ) {
              placeables.fastForEach {
                it.place(0, 0)
              }
            }
          }
        }
      }
      // Destructuring a Range yields item, start and end in that order, so the lambda gets the
      // text from start to end; for example, a range 3..7 over "hello world" passes "lo w".
      Layout(
        content = {
          val (exceeded, item, highlight) = it
          val arguments = text.subSequence(item, highlight).text
          exceeded(arguments)
        },
        measurePolicy = measurePolicy
      )
    }
  }
}
