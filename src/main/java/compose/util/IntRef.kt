package compose.util

/**
 * A reference wrapper for a value of type `Int`.
 */
class IntRef {

    /**
     * The `Int` value.
     */
    @JvmField
    var element: Int = 0

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
