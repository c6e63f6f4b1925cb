/*
 * Wraps BasicText for plain and annotated strings, merging explicit text parameters into a base
 * style before drawing. Text and TextWithStyle pass identical values through mergeThemed and both
 * turn soft wrapping off, so lines break only at explicit line breaks and are limited by maxLines
 * and overflow. mergeThemed takes each value from the first specified source, and for color it
 * also consults the ambient LocalContentColor before the style's own color.
 */
package ui.widgets

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * fontSize, letterSpacing, fontWeight and fontFamily default to the style's values, so omitting
 * them keeps the style; color, textAlign and lineHeight must be passed, and Unspecified makes them
 * fall back.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // With softWrap false, text wider than the available width is not wrapped; overflow decides
    // how the cut line ends.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(
            textAlign = textAlign,
            fontSize = fontSize,
            color = color,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            lineHeight = lineHeight,
            letterSpacing = letterSpacing,
        ),
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Convenience function around BasicText which uses a [TextStyle].
 *
 * @see BasicText
 */
@Composable
fun TextWithStyle(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    lineHeight: TextUnit,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // Same merge and drawing as Text, but the AnnotatedString lets spans inside the text carry
    // their own styling on top of the merged style.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(
            textAlign = textAlign,
            fontSize = fontSize,
            color = color,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            lineHeight = lineHeight,
            letterSpacing = letterSpacing,
        ),
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Each value takes the first specified one of the argument and the style's own value;
 * the color also falls back to [LocalContentColor] before the style's color.
 */
@Composable
fun TextStyle.mergeThemed(
    textAlign: TextAlign,
    fontSize: TextUnit,
    color: Color,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    lineHeight: TextUnit,
    letterSpacing: TextUnit,
): TextStyle {
    // For example, color Unspecified with a provided content color of Red gives Red even if
    // this.color is Blue, and the elvis fallback applies only when all three are Unspecified;
    // fontWeight and fontFamily are copied as given, so an explicit null clears the style's value
    // instead of falling back.
    return this.copy(
        color = listOf(
            color,
            LocalContentColor.current,
            this.color
        ).firstOrNull { it != Color.Unspecified } ?: Color.Unspecified,
        fontSize = listOf(fontSize, this.fontSize).firstOrNull { it.isSpecified }
            ?: TextUnit.Unspecified,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = listOf(letterSpacing, this.letterSpacing).firstOrNull { it.isSpecified }
            ?: TextUnit.Unspecified,
        textAlign = listOf(textAlign, this.textAlign).firstOrNull { it != TextAlign.Unspecified }
            ?: TextAlign.Unspecified,
        lineHeight = listOf(lineHeight, this.lineHeight).firstOrNull { it.isSpecified }
            ?: TextUnit.Unspecified,
    )
}
