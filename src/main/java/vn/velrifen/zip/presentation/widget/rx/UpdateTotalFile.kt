/*
 * Event carrying a single total count.
 */
package vn.velrifen.zip.presentation.widget.rx

class UpdateTotalFile(val total: Int) : RxEvent
