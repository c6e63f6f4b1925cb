/*
 * Event carrying a total together with a percent value.
 */
package vn.velrifen.zip.presentation.widget.rx

class UpdateTotalProgress(val total: Int, val percent: Int) : RxEvent
