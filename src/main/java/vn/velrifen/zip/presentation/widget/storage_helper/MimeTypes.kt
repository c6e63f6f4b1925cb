/*
 * Fixed set of file categories, from APK through NOT_KNOW.
 */
package vn.velrifen.zip.presentation.widget.storage_helper

enum class MimeTypes {
    APK,
    CERTIFICATE,
    CODE,
    COMPRESSED,
    CONTACT,
    EVENTS,
    FONT,
    PDF,
    PRESENTATION,
    SPREADSHEETS,
    DOCUMENTS,
    GIF,
    TEXT,
    IMAGE,
    AUDIO,
    VIDEO,
    ENCRYPTED,
    NOT_KNOW
}
