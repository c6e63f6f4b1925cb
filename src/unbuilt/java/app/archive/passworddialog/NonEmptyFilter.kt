/*
 * Predicate that passes text with a non-whitespace character, so "  " yields false.
 */
package app.archive.passworddialog

object NonEmptyFilter : on.e_2<CharSequence, Boolean> {

    override fun apply(text: CharSequence): Boolean {
        return !text.isBlank()
    }
}
