/*
 * Declares an enum with no constants, so it has no values to use.
 */
package vn.velrifen.zip.presentation.widget.dialog

enum class CInfoData
