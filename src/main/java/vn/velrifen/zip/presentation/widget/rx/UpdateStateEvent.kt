/*
 * Event carrying an optional path, which is null when omitted.
 */
package vn.velrifen.zip.presentation.widget.rx

class UpdateStateEvent(val path: String? = null): RxEvent
