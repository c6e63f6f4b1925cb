/*
 * Open event pairing an item path with a MIME type, so subclasses may extend it.
 */
package vn.velrifen.zip.presentation.widget.rx

open class OpenListFileInZipEvent(val itemPath: String, val mimeType: String) : RxEvent
