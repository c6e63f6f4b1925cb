package ui.color.convert

import animation.BidirectionalConverter
import animation.Vector4
import colorspace.ColorSpaceInfo
import colorspace.ColorSpaceRegistry
import graphics.ColorFactory
import graphics.ColorValue

/**
 * Builds a converter between a color and its Oklab vector for the given color space.
 *
 * Forward: ColorToFloatsMapper, color to vector(alpha, L, a, b).
 * Reverse: clamps the vector components, builds an Oklab color and converts it
 * into the given color space.
 */
object ColorSpaceAdapter : (ColorSpaceInfo) -> BidirectionalConverter<ColorValue, Vector4> {
    /**
     * Vector slots are v1 alpha, v2 L, v3 a and v4 b. Clamping keeps out-of-range input inside
     * Oklab bounds: L and alpha to 0..1, a and b to -0.5..0.5. For example, L at 1.08 becomes 1.
     */
    override fun invoke(colorSpace: ColorSpaceInfo): BidirectionalConverter<ColorValue, Vector4> =
        BidirectionalConverter(ColorToFloatsMapper) { lab: Vector4 ->
            ColorValue(
                ColorValue.convert(
                    ColorFactory.create(
                        lab.v2.coerceIn(0f, 1f),
                        lab.v3.coerceIn(-0.5f, 0.5f),
                        lab.v4.coerceIn(-0.5f, 0.5f),
                        lab.v1.coerceIn(0f, 1f),
                        ColorSpaceRegistry.OKLAB,
                    ),
                    colorSpace,
                ),
            )
        }
}
