/*
 * Event carrying a total and a current count as plain values.
 */
package vn.velrifen.zip.presentation.widget.rx

class CheckCurrentWork(val total: Int, val current: Int) : RxEvent
