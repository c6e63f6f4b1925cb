/*
 * Lists three overwrite choices: ask first, overwrite silently, or skip existing files.
 */
package app.archive.passworddialog

enum class OverwriteMode {
  ASK_BEFORE_OVERWRITE,
  OVERWRITE_WITHOUT_PROMPT,
  SKIP_EXISTING_FILES;
}
