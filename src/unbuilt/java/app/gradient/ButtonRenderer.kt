/*
 * Renders a button described by a property map as a ClickableSurface. Each property goes through
 * readProperty, which fills in defaults, evaluates "{...}" expressions against the map's
 * "variables" entry and coerces numbers. String names are then mapped to Compose shapes,
 * arrangements and alignments, and unknown names fall back to a rectangle, centred content and
 * vertical centring. Colours are parsed with the current dark-theme flag. A click forwards the
 * onClick string to the handler from LocalActionHandler, and the children are drawn inside the
 * surface.
 */
package app.gradient

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import colors.ColorParser
import expressions.ExpressionEvaluator
import h1.a1_2
import templates.TemplateResolver
import ui.widgets.ClickableSurface

@Composable
fun renderButton(
    component: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // Default content padding in dp
    val defaultHorizontalPadding = 16f
    val defaultVerticalPadding = 12f

    // The onClick value stays a String and is handed unchanged to the action handler. With no
    // onClick the surface still takes presses but dispatches nothing.
    val onClick = readProperty<String>(component, "onClick", null)

    // readProperty returns null only when both the stored value and the default are null, so these
    // non-null defaults keep the !! assertions satisfied. A value of the wrong type, such as the
    // string "yes", fails conversion and yields the default true.
    val enabled = readProperty(component, "enabled", true)!!

    val backgroundColor = readProperty<String>(component, "backgroundColor", null)

    val contentColor = readProperty<String>(component, "contentColor", null)

    val borderColor = readProperty<String>(component, "borderColor", null)

    // The Float literal default fixes T to Float, so an Int 2 in the map becomes 2.0f.
    val borderWidth = readProperty(component, "borderWidth", 0f)!!

    val shape = readProperty(component, "shape", "Rectangle")!!

    val cornerRadius = readProperty(component, "cornerRadius", 8f)!!

    // Horizontal arrangement for content layout
    val horizontalArrangement = readProperty(component, "horizontalArrangement", "Center")!!

    // Vertical alignment for content layout
    val verticalAlignment = readProperty(component, "verticalAlignment", "CenterVertically")!!

    val children = readProperty<List<*>>(component, "children", emptyList<Any?>())

    // Content padding inside the button
    val contentPadding = readProperty<Map<String, Any?>>(component, "contentPadding", null)

    // Calculate padding values
    val paddingValues = if (contentPadding != null) {
        // Each side falls back on its own, so {"start": 8} gives 8dp start, 12dp top, 16dp end and
        // 12dp bottom.
        val start = readProperty(contentPadding, "start", defaultHorizontalPadding)!!

        val top = readProperty(contentPadding, "top", defaultVerticalPadding)!!

        val end = readProperty(contentPadding, "end", defaultHorizontalPadding)!!

        val bottom = readProperty(contentPadding, "bottom", defaultVerticalPadding)!!

        PaddingValues(
            start = start.dp,
            top = top.dp,
            end = end.dp,
            bottom = bottom.dp
        )
    } else {
        PaddingValues(horizontal = defaultHorizontalPadding.dp, vertical = defaultVerticalPadding.dp)
    }

    // Theme-aware color resolution
    val isDarkTheme = ComposerUtils.isDarkTheme()

    // Resolve colors with theme support
    val resolvedBackgroundColor = backgroundColor?.let { colorString ->
        ColorParser.parseColor(colorString, isDarkTheme)
    } ?: a1_2.a_2.d()

    val resolvedContentColor = contentColor?.let { colorString ->
        ColorParser.parseColor(colorString, isDarkTheme)
    } ?: a1_2.a_2.d()

    val resolvedBorderColor = borderColor?.let { colorString ->
        ColorParser.parseColor(colorString, isDarkTheme)
    } ?: a1_2.a_2.d()

    // Map shape string to actual shape object
    val resolvedShape = when (shape) {
        "Circle" -> CircleShape
        "RoundedCorner" -> RoundedCornerShape(
            topStart = CornerSize(cornerRadius.dp),
            topEnd = CornerSize(cornerRadius.dp),
            bottomStart = CornerSize(cornerRadius.dp),
            bottomEnd = CornerSize(cornerRadius.dp)
        )
        "Rectangle" -> RectangleShape
        else -> RectangleShape
    }

    // Map horizontal arrangement string to actual arrangement
    val resolvedHorizontalArrangement = when (horizontalArrangement) {
        "Start" -> Arrangement.Start
        "Center" -> Arrangement.Center
        "End" -> Arrangement.End
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Center
    }

    // Map vertical alignment string to actual alignment
    val resolvedVerticalAlignment = when (verticalAlignment) {
        "Top" -> Alignment.Top
        "CenterVertically" -> Alignment.CenterVertically
        "Bottom" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }

    // Remembered so that the same interaction source, and with it the press state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    val onAction = LocalActionHandler.current

    // Click handler, recreated only when the action or the handler changes
    val stableClickHandler = remember(onClick, onAction) {
        { if (onClick != null) onAction(onClick) }
    }

    ClickableSurface(
        onClick = stableClickHandler,
        enabled = enabled,
        shape = resolvedShape,
        backgroundColor = resolvedBackgroundColor,
        contentColor = resolvedContentColor,
        padding = paddingValues,
        borderColor = resolvedBorderColor,
        borderWidth = borderWidth,
        modifier = ComposerUtils.applyModifier(modifier, component),
        indication = LocalIndication.current,
        interactionSource = interactionSource,
        horizontalArrangement = resolvedHorizontalArrangement,
        verticalAlignment = resolvedVerticalAlignment
    ) {
        ComposerUtils.renderChildren(children)
    }
}

// Reads a property, falling back to the default when the key is absent.
// Values written as "{...}" are evaluated against the map's "variables" entry.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> readProperty(
    properties: Map<String, Any?>,
    key: String,
    default: T?
): T? {
    // If the map lookup throws, the error is printed with the key and the value is treated as
    // absent.
    var raw = runCatching { properties[key] }
        .onFailure { err -> println("Error: ${err.message} - $key") }
        .getOrNull()
    // The default is only applied here when the key is missing. An explicit null still reaches the
    // default later, through the fallback after conversion.
    if (raw == null && !properties.containsKey(key)) {
        raw = default
    }

    // Only strings wrapped in braces count as expressions, so "{count + 1}" gives the expression
    // "count + 1", while "count" or "{count" are kept as literals.
    val converted = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        val expression = raw.substring(1, raw.length - 1)
        // A '#' anywhere in the expression sends it to TemplateResolver.resolveVariable instead of
        // ExpressionEvaluator, so "{#title}" is never evaluated arithmetically.
        val resolved = if (expression.contains("#")) {
            TemplateResolver.resolveVariable(expression, properties["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(
                expression,
                properties["variables"] as? Map<String, Any?> ?: emptyMap()
            )
        }
        // An evaluated result goes through the same conversion as a literal, so an expression
        // yielding 2.7 for an Int request becomes 2.
        convertValue<T>(resolved)
    } else {
        convertValue<T>(raw)
    }

    // A value that fails conversion falls back to the default. Any non-null result is passed
    // through TemplateResolver.transformValue together with the whole property map.
    val value = converted ?: default
    return if (value != null) {
        // The flag is true only for keys starting with "gradient", and none of the keys read by
        // renderButton do.
        TemplateResolver.transformValue(value, properties, key.startsWith("gradient"))
    } else {
        null
    }
}

// Numbers are coerced to the requested numeric type; anything else must already match it.
private inline fun <reified T : Any> convertValue(value: Any?): T? = when (T::class) {
    // Any Number is converted, so an Int 3 requested as a Float gives 3.0f. A String "3" is not
    // parsed, so it gives null and the caller's default applies.
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}
