package ui.unit

/**
 * This enumeration is used to distinguish between different layout directions.
 */
enum class LayoutDirection {
    /** Left-to-right layout direction */
    Ltr,

    /** Right-to-left layout direction */
    Rtl
}
