/*
 * Marker interface with no members, implemented by every event class here.
 */
package vn.velrifen.zip.presentation.widget.rx

interface RxEvent
