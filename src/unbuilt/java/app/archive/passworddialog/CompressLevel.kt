/*
 * Maps three compression levels to the integer values 3, 5 and 7.
 */
package app.archive.passworddialog

enum class CompressLevel(val rawValue: Int) {
    FAST(3),
    NORMAL(5),
    MAXIMUM(7)
}
