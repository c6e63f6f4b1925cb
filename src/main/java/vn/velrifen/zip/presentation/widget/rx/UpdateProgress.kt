/*
 * Event carrying a percent and a file name, plus a total that defaults to 100.
 */
package vn.velrifen.zip.presentation.widget.rx

class UpdateProgress(val percent: Int, val fileName: String, val total: Int = 100) : RxEvent
