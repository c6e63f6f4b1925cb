/*
 * Builds an image from a loosely typed parameter map: it reads the src, contentDescription,
 * contentScale and tint entries, resolves each, and passes them with a loader taken from the
 * current context into a final draw call. A string value wrapped in braces is first resolved
 * either by variable lookup or as an expression, then run through TemplateResolver.resolve.
 * Defaults are filled in at each step. contentScale falls back to "Fit", and blendMode to "SrcIn".
 * A tint is only produced when the tint entry, directly or after resolution, is a map.
 */
package app.gradient

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.color.ColorParser
import app.expression.ExpressionEvaluator
import app.template.TemplateResolver

// Values wrapped in braces are resolved: keys containing '#' by variable lookup, others as expressions.
@Composable
fun ImageFromParams(params: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // runCatching means a failing read is printed with the key name and then treated as a missing
    // value rather than stopping composition.
    val srcResult = runCatching { params["src"] }
    srcResult.exceptionOrNull()?.let { println("Error: ${it.message} - src") }
    // The safe cast turns any non-string value, such as a number, into null, so no source is
    // resolved from it.
    val rawSrc = srcResult.getOrNull() as? String?
    val src = rawSrc?.let { s ->
        if (s.startsWith("{") && s.endsWith("}")) {
            // Strips only the outer braces, so "{user#photo}" gives the key "user#photo" and "{}"
            // gives an empty key.
            val key = s.substring(1, s.length - 1)
            if (key.contains("#")) {
                // Like the expression branch, a missing "variables" map gives an empty one.
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val resolved = TemplateResolver.lookup(key, vars)
                resolved as? String
            } else {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                // A non-string result from the evaluator becomes null through the safe cast below,
                // which leaves src null.
                val result = ExpressionEvaluator.evaluate(key, vars)
                result as? String
            }
        } else s
    }
    // The third argument is the literal "src" tested against "gradient", so it is always false
    // here.
    val srcResolved = src?.let { TemplateResolver.resolve(it, params, "src".startsWith("gradient")) }

    val contentDescriptionResult = runCatching { params["contentDescription"] }
    contentDescriptionResult.exceptionOrNull()?.let { println("Error: ${it.message} - contentDescription") }
    // Same read-and-resolve steps as src, but a null result here only means no content description
    // is passed on.
    val rawContentDescription = contentDescriptionResult.getOrNull() as? String?
    val contentDescription = rawContentDescription?.let { s ->
        if (s.startsWith("{") && s.endsWith("}")) {
            val key = s.substring(1, s.length - 1)
            if (key.contains("#")) {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val resolved = TemplateResolver.lookup(key, vars)
                resolved as? String
            } else {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val result = ExpressionEvaluator.evaluate(key, vars)
                result as? String
            }
        } else s
    }
    val contentDescriptionResolved = contentDescription?.let {
        TemplateResolver.resolve(it, params, "contentDescription".startsWith("gradient"))
    }

    val contentScaleResult = runCatching { params["contentScale"] }
    contentScaleResult.exceptionOrNull()?.let { println("Error: ${it.message} - contentScale") }
    // The first "Fit" covers a missing or non-string entry. The elvis after the block covers a
    // braced value that resolves to something other than a string.
    val rawContentScale = contentScaleResult.getOrNull() as? String? ?: "Fit"
    val contentScaleKey = rawContentScale?.let { s ->
        if (s.startsWith("{") && s.endsWith("}")) {
            val key = s.substring(1, s.length - 1)
            if (key.contains("#")) {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val resolved = TemplateResolver.lookup(key, vars)
                resolved as? String
            } else {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val result = ExpressionEvaluator.evaluate(key, vars)
                result as? String
            }
        } else s
    } ?: "Fit"
    val contentScaleKeyResolved = TemplateResolver.resolve(contentScaleKey, params, "contentScale".startsWith("gradient"))
    // Matching is case-sensitive and has no error path: "crop" or any unknown name falls to
    // ContentScale.Fit.
    val contentScale = when (contentScaleKeyResolved) {
        "Crop" -> ContentScale.Crop
        "FillWidth" -> ContentScale.FillWidth
        "FillHeight" -> ContentScale.FillHeight
        "FillBounds" -> ContentScale.FillBounds
        "Inside" -> ContentScale.Inside
        "None" -> ContentScale.None
        else -> ContentScale.Fit
    }
    // Read once before the tint block so the color parsing below follows the current theme.
    val isDark = isDarkTheme()
    val tintResult = runCatching { params["tint"] }
    tintResult.exceptionOrNull()?.let { println("Error: ${it.message} - tint") }
    // Unlike the string entries, tint must end up as a map. It can be given directly as a map or
    // as a braced string whose lookup or evaluation yields a map; anything else leaves it null.
    val rawTint = tintResult.getOrNull().let { t ->
        if (t is String && t.startsWith("{") && t.endsWith("}")) {
            val key = t.substring(1, t.length - 1)
            if (key.contains("#")) {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val resolved = TemplateResolver.lookup(key, vars)
                resolved as? Map<String, Any?>
            } else {
                val vars = params["variables"] as? Map<String, Any?> ?: emptyMap()
                val result = ExpressionEvaluator.evaluate(key, vars)
                result as? Map<String, Any?>
            }
        } else t as? Map<String, Any?>
    }
    val tint = rawTint?.let { t ->
        TemplateResolver.resolve(t, params, "tint".startsWith("gradient")) as Map<String, Any?>
    }?.let { t ->
        val colorResult = runCatching { t["color"] }
        colorResult.exceptionOrNull()?.let { println("Error: ${it.message} - color") }
        val rawColor = colorResult.getOrNull() as? String?
        val colorStr = rawColor?.let { s ->
            if (s.startsWith("{") && s.endsWith("}")) {
                val key = s.substring(1, s.length - 1)
                if (key.contains("#")) {
                    // Nested braced values use the "variables" entry of the tint map itself, not
                    // the outer params.
                    val vars = t["variables"] as? Map<String, Any?> ?: emptyMap()
                    val resolved = TemplateResolver.lookup(key, vars)
                    resolved as? String
                } else {
                    val vars = t["variables"] as? Map<String, Any?> ?: emptyMap()
                    val result = ExpressionEvaluator.evaluate(key, vars)
                    result as? String
                }
            } else s
        }
        // Template resolution for the color is also done against the tint map rather than the
        // outer params.
        val colorResolved = colorStr?.let { TemplateResolver.resolve(it, t, "color".startsWith("gradient")) }
        val blendResult = runCatching { t["blendMode"] }
        blendResult.exceptionOrNull()?.let { println("Error: ${it.message} - blendMode") }
        // A missing blendMode gives "SrcIn", and so does a braced one that resolves to a
        // non-string, via the elvis below.
        val rawBlend = blendResult.getOrNull() as? String? ?: "SrcIn"
        val blendKey = rawBlend?.let { s ->
            if (s.startsWith("{") && s.endsWith("}")) {
                val key = s.substring(1, s.length - 1)
                if (key.contains("#")) {
                    val vars = t["variables"] as? Map<String, Any?> ?: emptyMap()
                    val resolved = TemplateResolver.lookup(key, vars)
                    resolved as? String
                } else {
                    val vars = t["variables"] as? Map<String, Any?> ?: emptyMap()
                    val result = ExpressionEvaluator.evaluate(key, vars)
                    result as? String
                }
            } else s
        } ?: "SrcIn"
        val blendModeResolved = TemplateResolver.resolve(blendKey, t, "blendMode".startsWith("gradient"))
        // Converts the name by position in blendModeToInt, e.g. "Multiply" gives 0x18 (24) and an
        // unmatched name gives 5.
        val blendMode = blendModeToInt(blendModeResolved)
        val currentTint = lb.e_2.a_5.current.a
        // A resolved color takes priority over the value read above. When neither branch applies,
        // the tint is null and no tint reaches the draw call.
        when {
            colorResolved != null -> h1.o0_2(ColorParser.parseColor(colorResolved, isDark), blendMode)
            !h1.a1_2.d(currentTint, h1.a1_2.h) -> h1.o0_2(currentTint, blendMode)
            else -> null
        }
    }
    // The same params map also drives the modifier extensions, so layout keys can sit beside image
    // keys.
    val modifiedModifier = modifier.applyModifiers(params)

    // Resolve loader from context
    val ctx = LocalContext.current
    val imageLoader = n9.z_2.a(ctx)

    // srcResolved may be null here when src was missing, not a string, or resolved to a
    // non-string.
    val request = p9.b_2(srcResolved, o9.o_2.a.current, imageLoader)

    // The resolved description, the extended modifier, the mapped contentScale and the possibly
    // null tint computed above all feed this call along with the request.
    o9.b_2.a(
        request,
        contentDescriptionResolved,
        modifiedModifier,
        o9.d_2.w,
        a1.c_2.a_2.e,
        contentScale,
        tint
    )
}

// Maps a blend mode name to its numeric value; unknown names fall back to SrcIn
fun blendModeToInt(name: String): Int = when (name) {
    "Clear" -> 0x00000000
    "Src" -> 0x00000001
    "Dst" -> 0x00000002
    "SrcOver" -> 0x00000003
    "DstOver" -> 0x00000004
    "SrcIn" -> 0x00000005
    "DstIn" -> 0x00000006
    "SrcOut" -> 0x00000007
    "DstOut" -> 0x00000008
    "SrcAtop" -> 0x00000009
    "DstAtop" -> 0x0000000A
    "Xor" -> 0x0000000B
    "Plus" -> 0x0000000C
    "Modulate" -> 0x0000000D
    "Screen" -> 0x0000000E
    "Overlay" -> 0x0000000F
    "Darken" -> 0x00000010
    "Lighten" -> 0x00000011
    "ColorDodge" -> 0x00000012
    "ColorBurn" -> 0x00000013
    "HardLight" -> 0x00000014
    "Softlight" -> 0x00000015
    "Difference" -> 0x00000016
    "Exclusion" -> 0x00000017
    "Multiply" -> 0x00000018
    "Hue" -> 0x00000019
    "Saturation" -> 0x0000001A
    "Color" -> 0x0000001B
    "Luminosity" -> 0x0000001C
    else -> 0x00000005
}
