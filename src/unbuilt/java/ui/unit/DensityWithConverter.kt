/*
 * Both directions, dp to sp and sp to px, are delegated to converter. equals and hashCode agree
 * because both use all three properties.
 */
package ui.unit

import v2.FontScaleConverter

/**
 * [Density] whose conversions between dp and sp go through [converter].
 */
class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter
) : Density {

    override fun toSp(dp: Dp): TextUnit {
        return converter.toSp(dp.value).sp
    }
    override fun toPx(sp: TextUnit): Float {
        // Any unit other than Sp throws before converter is called.
        if (sp.type != TextUnitType.Sp) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.toPx(sp.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // compareTo rather than == keeps NaN equal to itself and 0.0 apart from -0.0, which
        // matches Float.hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, using the usual multiplier of 31.
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
