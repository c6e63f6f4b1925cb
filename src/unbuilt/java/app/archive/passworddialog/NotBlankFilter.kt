/*
 * Passes on.e_2 a lambda that is true when the text has a non-whitespace character.
 */
package app.archive.passworddialog

internal val NotBlankFilter = on.e_2<CharSequence, Boolean> { !it.isBlank() }
