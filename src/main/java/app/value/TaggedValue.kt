/*
 * Builds the text "label:value", where the type code picks the int, the float, the int as a hex
 * color, or the text null; set label before calling toString.
 */
package app.value

class TaggedValue{
    object HexColor {
        // zero-padded to eight hex digits
        @OptIn(ExperimentalStdlibApi::class)
        fun toHexColor(colorValue: Int) =
            "#" + ("00000000" + colorValue.toHexString()).run {
                substring(length - 8)
            }
    }

    override fun toString() = label + ":" + when(type) {
        900 -> intValue
        901 -> floatValue
        902 -> HexColor.toHexColor(intValue)
        903 -> null
        else -> "????"
    }

    lateinit var label: String
    var type: Int = 0
    var intValue: Int = 0
    var floatValue: Float = 0f
}
