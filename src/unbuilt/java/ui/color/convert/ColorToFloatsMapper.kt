package ui.color.convert

import animation.Vector4
import colorspace.ColorSpaceRegistry
import graphics.ColorValue

/**
 * Converts a color to its Oklab components as a four-part vector (alpha, L, a, b).
 */
object ColorToFloatsMapper : (ColorValue) -> Vector4 {
    override fun invoke(c: ColorValue): Vector4 {
        val lab = ColorValue.convert(c.value, ColorSpaceRegistry.OKLAB)
        // For an Oklab color, the red, green and blue accessors give L, a and b, so the vector is
        // (alpha, L, a, b).
        return Vector4(
            ColorValue.alpha(lab),
            ColorValue.red(lab),
            ColorValue.green(lab),
            ColorValue.blue(lab),
        )
    }
}
