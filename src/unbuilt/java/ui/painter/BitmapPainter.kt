/*
 * Draws a bitmap region that starts at the origin and has a packed integer size (width << 32 |
 * height), stretched to the draw scope's size. Painter.draw hands its alpha and color filter to
 * setAlpha and setColorFilter. Both return true, so the values are stored here and applied by
 * drawImage instead of through a separate layer. Equality, hashing and toString cover the image,
 * the source size and the filter quality, but not alpha or color filter.
 */
package ui.painter

import drawscope.DrawScope
import graphics.ColorFilterValue
import graphics.ImageBitmap
import sizes.IntSizeConversions
import ui.unit.IntOffset
import ui.unit.IntSize

class BitmapPainter(
    @JvmField val image: ImageBitmap,
    @JvmField val srcSize: Long
) : Painter() {

    @JvmField
    var colorFilter2: ColorFilterValue? = null

    /**
     * Filter quality used when drawing the image: 0 None, 1 Low, 2 Medium, 3 High.
     */
    @JvmField
    var filterQuality: Int

    /**
     * Always equal to srcSize once construction finishes.
     */
    @JvmField
    val imageSize: Long

    @JvmField
    var alpha2: Float

    init {
        val bitmap = image.bitmap
        // Starts at Low quality, and callers may change it later.
        filterQuality = 1

        // The source offset is always zero, so only the packed source size is checked against the bitmap
        val width = (srcSize shr 32).toInt()
        val height = (srcSize and 0xffffffffL).toInt()
        // Throws IllegalArgumentException if either dimension is negative or larger than the
        // bitmap.
        require(width >= 0 && height >= 0 && width <= bitmap.width && height <= bitmap.height)
        imageSize = srcSize
        alpha2 = 1.0f
    }

    override fun setAlpha(alpha: Float): Boolean {
        this.alpha2 = alpha
        return true
    }

    override fun setColorFilter(colorFilter: ColorFilterValue?): Boolean {
        this.colorFilter2 = colorFilter
        return true
    }

    /**
     * Reports the source pixel size, converted from packed integers by IntSizeConversions.
     */
    override val intrinsicSize: Long
        get() = IntSizeConversions.toSize(imageSize)

    override fun DrawScope.onDraw() {
        // Destination size is the draw scope size rounded to whole pixels, packed as width << 32 | height
        val dstSize = (Math.round(Float.fromBits((size shr 32).toInt())).toLong() shl 32) or
                (Math.round(Float.fromBits((size and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
        // A zero source offset means the region always starts at the bitmap's top-left corner. For
        // example, a 99.6x50.4 scope draws into 100x50 pixels.
        drawImage(
            image = image,
            srcOffset = 0L,
            srcSize = srcSize,
            dstSize = dstSize,
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) {
            return false
        }

        if (image != other.image) return false
        if (!IntOffset.areEqual(0L, 0L)) return false
        // Painters over the same image but with different source sizes are unequal.
        if (!IntSize.areEqual(srcSize, other.srcSize)) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // This folds in the constant zero offset so the hash matches the fields used for equality.
        result = 31 * result + 0L.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }

    /**
     * Filter quality values outside 0 to 3 print as Unknown instead of failing.
     */
    override fun toString(): String {
        return "BitmapPainter(image=$image" +
                ", srcOffset=${IntOffset.asString(0L)}" +
                ", srcSize=${IntSize.asString(srcSize)}" +
                ", filterQuality=${
                    when (filterQuality) {
                        0 -> "None"
                        1 -> "Low"
                        2 -> "Medium"
                        3 -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }
}
