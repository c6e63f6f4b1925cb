/*
 * Event describing an outcome; with no arguments it reports failure, not a wrong password, and id
 * zero.
 */
package vn.velrifen.zip.presentation.widget.rx

class CheckStateProcess(val isSuccess: Boolean = false, val errorMessage: String = "", val isWrongPassword: Boolean = false, val id: Long = 0): RxEvent
