package ui.painter

import drawscope.DrawScope
import geometry.Rects
import graphics.ColorFilterValue
import graphics.ColorParser
import graphics.Paint
import ui.unit.LayoutDirection

/**
 * Caches the last alpha, color filter and layout direction so draw applies each only when it
 * changes.
 */
abstract class Painter {

    @JvmField
    var paint: Paint? = null

    @JvmField
    var useLayer = false

    @JvmField
    var colorFilter: ColorFilterValue? = null

    @JvmField
    var alpha = 1.0f

    @JvmField
    var layoutDirection = LayoutDirection.Ltr

    /**
     * Intrinsic size of the [Painter]. In the case of a rendering an Image/Bitmap,
     * this is the size of the image.
     */
    abstract val intrinsicSize: Long

    /**
     * Callback to configure the alpha when [draw] is called. Return true if
     * this property is supported and return false if it is not.
     */
    open fun setAlpha(alpha: Float): Boolean = false

    /**
     * Callback to configure the color filter when [draw] is called. Return
     * true if this property is supported and return false if it is not.
     */
    open fun setColorFilter(colorFilter: ColorFilterValue?): Boolean = false

    /**
     * Called when the layout direction for the content to draw changes.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

    /**
     * Draws the content onto the provided [DrawScope].
     */
    abstract fun DrawScope.onDraw()

    /**
     * Draw the [Painter] with the provided [size], [alpha], and [ColorFilterValue].
     * In addition [layoutDirection] will be provided according to the content
     * that is drawing the [Painter].
     */
    fun draw(
        drawScope: DrawScope,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilterValue?
    ) {
        // If the subclass cannot apply alpha itself, the paint applies it through an offscreen
        // layer.
        if (this.alpha != alpha) {
            if (!setAlpha(alpha)) {
                // Full opacity needs no layer, so the layer is turned off and any existing paint
                // is reset.
                if (alpha == 1.0f) {
                    val paint = this.paint
                    if (paint != null) {
                        paint.setAlpha(alpha)
                    }
                    useLayer = false
                } else {
                    var paint = this.paint
                    if (paint == null) {
                        paint = ColorParser.createPaint()
                        this.paint = paint
                    }
                    paint.setAlpha(alpha)
                    useLayer = true
                }
            }
            // Stored even when the subclass handled it, so repeated draws with the same value skip
            // this block.
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            if (!setColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    val paint = this.paint
                    if (paint != null) {
                        paint.setColorFilter(null)
                    }
                    useLayer = false
                } else {
                    var paint = this.paint
                    if (paint == null) {
                        paint = ColorParser.createPaint()
                        this.paint = paint
                    }
                    paint.setColorFilter(colorFilter)
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
        // For a 100 x 80 scope and a 60 x 40 size, the right and bottom insets are 40 and 40, so
        // onDraw sees a 60 x 40 area at the top-left.
        val deltaWidth = Float.fromBits((drawScope.size shr 32).toInt()) - Float.fromBits(((size shr 32)).toInt())
        val deltaHeight = Float.fromBits((drawScope.size and 0xFFFFFFFF).toInt()) - Float.fromBits(((size and 0xFFFFFFFF)).toInt())
        drawScope.drawContext.transform.inset(0.0f, 0.0f, deltaWidth, deltaHeight)
        try {
            // Zero alpha or an empty size draws nothing, though the inset is still undone.
            if (alpha > 0.0f) {
                if (Float.fromBits(((size shr 32)).toInt()) > 0.0 && Float.fromBits(((size and 0xFFFFFFFF)).toInt()) > 0.0) {
                    if (useLayer) {
                        val bitsToFloat = Float.fromBits(((size shr 32)).toInt())
                        val rawBits = Float.fromBits(((size and 0xFFFFFFFF)).toInt()).toRawBits()
                        // The layer bounds cover the origin to size, built from the raw float bits
                        // of width and height.
                        val bounds = Rects.fromOffsetAndSize(0L, (bitsToFloat.toRawBits().toLong() shl 32) or (rawBits.toLong() and 0xFFFFFFFF))
                        val canvas = drawScope.drawContext.canvas
                        var paint = this.paint
                        if (paint == null) {
                            paint = ColorParser.createPaint()
                            this.paint = paint
                        }
                        // The layer is restored even if onDraw throws, keeping save and restore
                        // balanced.
                        try {
                            canvas.saveLayer(bounds, paint)
                            drawScope.onDraw()
                        } finally {
                            canvas.restore()
                        }
                    } else {
                        drawScope.onDraw()
                    }
                }
            }
        } finally {
            // Undoes the inset in finally so the caller's scope is unchanged after an exception.
            drawScope.drawContext.transform.inset(-0.0f, -0.0f, -deltaWidth, -deltaHeight)
        }
    }

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }
}
