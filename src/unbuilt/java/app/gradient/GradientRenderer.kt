/*
 * Renders a map of gradient settings as an empty Box whose background is a Compose Brush. Each
 * setting goes through the same steps: read from jsonObject, given a default when its key is
 * absent, evaluated if written as a braced expression, then passed to
 * TemplateResolver.resolveValue with the whole map. The resolved type picks the kind of brush and
 * the other values configure it. The rest of the box's styling comes from applyProperties on
 * baseModifier, and nothing is kept between calls.
 */
package app.gradient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import dq.TemplateResolver
import jh.ExpressionEvaluator

// Values written as "{...}" are expressions: those containing '#' go through the template
// resolver, the rest through the expression evaluator, both against the "variables" map.
@Composable
fun renderGradient(
    jsonObject: LinkedHashMap<String, Any?>,
    baseModifier: Modifier
) {
    // If reading the key fails, the error is printed and the value becomes null, so it is handled
    // like a null value from then on.
    var rawColors: Any? = runCatching { jsonObject["colors"] }
        .onFailure { println("Error: ${it.message} - colors") }
        .getOrNull()
    // Only a String that starts with '{' and ends with '}' counts as an expression. For
    // "{palette}", substring(1, length - 1) yields "palette". Any other value must already be a
    // list.
    val colors: List<String>? = if (rawColors is String && rawColors.startsWith("{") && rawColors.endsWith("}")) {
        val exprContent = rawColors.substring(1, rawColors.length - 1)
        val evaluated = if ("#" in exprContent) {
            // Both paths fall back to an empty map when "variables" is missing.
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // The safe cast checks only that the result is a List, not the type of its elements. Any
        // other result leaves colors null, which later yields the black-to-white default.
        evaluated as? List<String>
    } else {
        rawColors as? List<String>
    }
    // The third argument is false for every key in this function, because none of the literal key
    // names begins with "gradient".
    val resolvedColors = colors?.let { colorList ->
        TemplateResolver.resolveValue(colorList, jsonObject, "colors".startsWith("gradient"))
    }

    var rawType: Any? = runCatching { jsonObject["type"] }
        .onFailure { println("Error: ${it.message} - type") }
        .getOrNull()
    // The default applies only when the key is absent. A key that is present with a null value
    // skips it and relies on the fallbacks after the casts, which for type is also "Vertical".
    if (rawType == null && !jsonObject.containsKey("type")) {
        rawType = "Vertical"
    }
    val type: String = if (rawType is String && rawType.startsWith("{") && rawType.endsWith("}")) {
        val exprContent = rawType.substring(1, rawType.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result from either evaluator that is not a String also falls back to "Vertical".
        evaluated as? String ?: "Vertical"
    } else {
        rawType as? String ?: "Vertical"
    }
    // This hard cast throws ClassCastException if resolveValue returns anything other than a
    // String.
    val resolvedType = TemplateResolver.resolveValue(type, jsonObject, "type".startsWith("gradient")) as String

    var rawStartX: Any? = runCatching { jsonObject["startX"] }
        .onFailure { println("Error: ${it.message} - startX") }
        .getOrNull()
    if (rawStartX == null && !jsonObject.containsKey("startX")) {
        rawStartX = 0f
    }
    val startX: Float = if (rawStartX is String && rawStartX.startsWith("{") && rawStartX.endsWith("}")) {
        val exprContent = rawStartX.substring(1, rawStartX.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 0f
    } else {
        (rawStartX as? Number)?.toFloat() ?: 0f
    }
    val resolvedStartX = TemplateResolver.resolveValue(startX, jsonObject, "startX".startsWith("gradient"))

    var rawStartY: Any? = runCatching { jsonObject["startY"] }
        .onFailure { println("Error: ${it.message} - startY") }
        .getOrNull()
    if (rawStartY == null && !jsonObject.containsKey("startY")) {
        rawStartY = 0f
    }
    val startY: Float = if (rawStartY is String && rawStartY.startsWith("{") && rawStartY.endsWith("}")) {
        val exprContent = rawStartY.substring(1, rawStartY.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 0f
    } else {
        (rawStartY as? Number)?.toFloat() ?: 0f
    }
    val resolvedStartY = TemplateResolver.resolveValue(startY, jsonObject, "startY".startsWith("gradient"))

    var rawEndX: Any? = runCatching { jsonObject["endX"] }
        .onFailure { println("Error: ${it.message} - endX") }
        .getOrNull()
    if (rawEndX == null && !jsonObject.containsKey("endX")) {
        // Compose brushes read an infinite end as the far edge of the drawn area. With the
        // defaults, a Linear gradient runs from (0, 0) to the bottom-right corner and a Horizontal
        // one spans the full width.
        rawEndX = Float.POSITIVE_INFINITY
    }
    // Only an absent key gives infinity here. A present endX that is null, or is not a Number,
    // becomes 0f instead.
    val endX: Float = if (rawEndX is String && rawEndX.startsWith("{") && rawEndX.endsWith("}")) {
        val exprContent = rawEndX.substring(1, rawEndX.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 0f
    } else {
        (rawEndX as? Number)?.toFloat() ?: 0f
    }
    val resolvedEndX = TemplateResolver.resolveValue(endX, jsonObject, "endX".startsWith("gradient"))

    var rawEndY: Any? = runCatching { jsonObject["endY"] }
        .onFailure { println("Error: ${it.message} - endY") }
        .getOrNull()
    if (rawEndY == null && !jsonObject.containsKey("endY")) {
        rawEndY = Float.POSITIVE_INFINITY
    }
    val endY: Float = if (rawEndY is String && rawEndY.startsWith("{") && rawEndY.endsWith("}")) {
        val exprContent = rawEndY.substring(1, rawEndY.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
    } else {
        (rawEndY as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
    }
    val resolvedEndY = TemplateResolver.resolveValue(endY, jsonObject, "endY".startsWith("gradient"))

    var rawCenterX: Any? = runCatching { jsonObject["centerX"] }
        .onFailure { println("Error: ${it.message} - centerX") }
        .getOrNull()
    if (rawCenterX == null && !jsonObject.containsKey("centerX")) {
        // Offsets passed to Compose brushes are in pixels, so this default places the center near
        // the top-left edge when only the other coordinate is given.
        rawCenterX = 0.5f
    }
    val centerX: Float = if (rawCenterX is String && rawCenterX.startsWith("{") && rawCenterX.endsWith("}")) {
        val exprContent = rawCenterX.substring(1, rawCenterX.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 0.5f
    } else {
        (rawCenterX as? Number)?.toFloat() ?: 0.5f
    }
    val resolvedCenterX = TemplateResolver.resolveValue(centerX, jsonObject, "centerX".startsWith("gradient"))

    var rawCenterY: Any? = runCatching { jsonObject["centerY"] }
        .onFailure { println("Error: ${it.message} - centerY") }
        .getOrNull()
    if (rawCenterY == null && !jsonObject.containsKey("centerY")) {
        rawCenterY = 0.5f
    }
    val centerY: Float = if (rawCenterY is String && rawCenterY.startsWith("{") && rawCenterY.endsWith("}")) {
        val exprContent = rawCenterY.substring(1, rawCenterY.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 0.5f
    } else {
        (rawCenterY as? Number)?.toFloat() ?: 0.5f
    }
    val resolvedCenterY = TemplateResolver.resolveValue(centerY, jsonObject, "centerY".startsWith("gradient"))

    var rawRadius: Any? = runCatching { jsonObject["radius"] }
        .onFailure { println("Error: ${it.message} - radius") }
        .getOrNull()
    if (rawRadius == null && !jsonObject.containsKey("radius")) {
        // The default radius of 100 is in pixels, like the offsets, and only the Radial brush
        // reads it.
        rawRadius = 100f
    }
    val radius: Float = if (rawRadius is String && rawRadius.startsWith("{") && rawRadius.endsWith("}")) {
        val exprContent = rawRadius.substring(1, rawRadius.length - 1)
        val evaluated = if ("#" in exprContent) {
            TemplateResolver.resolve(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(exprContent, jsonObject["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        (evaluated as? Number)?.toFloat() ?: 100f
    } else {
        (rawRadius as? Number)?.toFloat() ?: 100f
    }
    val resolvedRadius = TemplateResolver.resolveValue(radius, jsonObject, "radius".startsWith("gradient"))

    // The background is appended after whatever applyProperties adds, so if that includes padding,
    // the gradient fills only the area left inside it.
    val modifier = baseModifier.applyProperties(jsonObject)
    // Entries that parseColor cannot read are dropped. A single surviving color c becomes [c, c],
    // a solid fill, because a gradient needs two stops. With no surviving colors, or no list at
    // all, the result falls back to black-to-white. For example, three entries with one unreadable
    // give a two-stop gradient.
    val colorList = resolvedColors?.mapNotNull { parseColor(it) }?.let { if (it.size == 1) it + it else it }?.takeIf { it.size >= 2 } ?: listOf(Color.Black, Color.White)
    // With neither center coordinate given, the brush centers itself in the drawn area.
    val center = if (!jsonObject.containsKey("centerX") && !jsonObject.containsKey("centerY")) Offset.Unspecified else Offset(resolvedCenterX, resolvedCenterY)
    // Matching is case-sensitive. Linear uses all four coordinates, Horizontal only the X pair,
    // Radial the center and radius, and Sweep only the center. Any unrecognized name, such as
    // "vertical", gets a full-height vertical gradient that ignores startY and endY.
    val brush = when (resolvedType) {
        "Linear" -> Brush.linearGradient(
            colors = colorList,
            start = Offset(resolvedStartX, resolvedStartY),
            end = Offset(resolvedEndX, resolvedEndY)
        )
        "Vertical" -> Brush.verticalGradient(
            colors = colorList,
            startY = resolvedStartY,
            endY = resolvedEndY
        )
        "Radial" -> Brush.radialGradient(
            colors = colorList,
            center = center,
            radius = resolvedRadius
        )
        "Horizontal" -> Brush.horizontalGradient(
            colors = colorList,
            startX = resolvedStartX,
            endX = resolvedEndX
        )
        "Sweep" -> Brush.sweepGradient(
            colors = colorList,
            center = center
        )
        else -> Brush.verticalGradient(colors = colorList)
    }

    // The Box has no content, so its size comes only from the modifier chain and the constraints
    // of its parent.
    Box(modifier = modifier.background(brush))
}
