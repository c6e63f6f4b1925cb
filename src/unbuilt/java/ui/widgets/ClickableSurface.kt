/*
 * Draws a clickable row by collecting background, optional border, hand cursor and padding into a
 * list of modifiers and chaining them after the caller's modifier. Clipping and the click handler
 * come first, so the background, indication and hit area follow the shape. Padding comes last, so
 * it insets only the content while the clickable area keeps its full size. The content color is
 * handed to the row's content through LocalContentColor.
 */
package ui.widgets

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ClickableSurface(
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    color: Color,
    contentColor: Color,
    padding: PaddingValues,
    borderColor: Color,
    border: Dp,
    modifier: Modifier,
    indication: Indication?,
    interactionSource: MutableInteractionSource?,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    content: @Composable RowScope.() -> Unit
) {
    val modifiers = buildList {
        add(
            Modifier.clip(shape)
                .background(color, RectangleShape)
                .clickable(interactionSource, indication, enabled, role = Role.Button, onClick = onClick)
        )
        // The border is only drawn when it has a width and a color.
        if (border > 0.dp && borderColor != Color.Unspecified) {
            add(Modifier.border(border, SolidColor(borderColor), shape))
        }
        // A disabled surface keeps the default pointer on hover; only an enabled one shows the
        // hand.
        if (enabled) {
            add(Modifier.pointerHoverIcon(PointerIcon.Hand))
        }
        // Applied after clip, background, click and border, so it shrinks the content area but not
        // the drawn or clickable bounds.
        add(Modifier.padding(padding))
    }
    // The caller's modifier is applied first, so its size or offset wraps the whole surface; the
    // fold never sees an empty list because the clip entry is always added.
    val myModifier = modifier.then(
        modifiers.fold<Modifier, Modifier>(Modifier) { acc, element -> acc.then(element) }
    )
    Row(
        modifier = myModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
