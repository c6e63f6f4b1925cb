/*
 * Computes the effective span style of one link from the current interaction state, then copies
 * the result's trimmed text and passes each of its annotations through a LinkStyleReplacer that
 * holds that style.
 */
package app.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation

/**
 * Merges the link's styles for the current interaction state (focused, hovered, pressed)
 * and writes the restyled text into the [TextResult].
 */
class SpanStyleApplier(
    logicProvider: SpanStyleLogicProvider,
    private val link: AnnotatedString.Range<*>,
    private val spannableManager: TextAnnManager,
) : (TextResult) -> Unit {
    override fun invoke(result: TextResult) {
        val interactionState = spannableManager.interactionState
        val annotation = link.item as LinkAnnotation

        val baseStyle = annotation.styles?.style
        // Bit 1 of the interaction state means focused, bit 2 hovered and bit 4 pressed; each
        // state's style is used only when its bit is set.
        var focusedStyle = if ((interactionState.intValue and 1) != 0) annotation.styles?.focusedStyle else null
        // Each merge puts the next state's style on top of what has built up so far, so pressed
        // overrides hovered, hovered overrides focused, and focused overrides base; for example,
        // state 6 with no base style gives hovered merged with pressed.
        if (baseStyle != null) {
            focusedStyle = baseStyle.merge(focusedStyle)
        }
        var hoveredStyle = if ((interactionState.intValue and 2) != 0) annotation.styles?.hoveredStyle else null
        if (focusedStyle != null) {
            hoveredStyle = focusedStyle.merge(hoveredStyle)
        }
        val pressedStyle = if ((interactionState.intValue and 4) != 0) annotation.styles?.pressedStyle else null
        // This is null only when neither a hovered chain nor a pressed style applies, and the
        // replacer then receives null.
        val computedSpanStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

        val replaced = kotlin.jvm.internal.c0_2()
        val replacer = LinkStyleReplacer(replaced, link, computedSpanStyle)
        // The builder copies the trimmed input so that its annotation list can be edited in place.
        val inputString = AnnotatedString.Builder(result.trimmedInput)
        val annotations = inputString.annotations
        for (index in 0 until annotations.size) {
            // Each annotation becomes an immutable range, goes through the replacer, and is
            // written back at the same index, so annotation order is kept.
            val mapped = replacer.invoke(annotations[index].toRange(Int.MIN_VALUE))
            annotations[index] = AnnotatedString.Builder.MutableRange(mapped.tag, mapped.start, mapped.end, mapped.item)
        }
        result.output = inputString.toAnnotatedString()
    }
}
