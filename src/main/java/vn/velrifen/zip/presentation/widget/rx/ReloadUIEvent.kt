/*
 * Event with no fields, so its type alone carries the information.
 */
package vn.velrifen.zip.presentation.widget.rx

class ReloadUIEvent : RxEvent
