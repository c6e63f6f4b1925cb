/*
 * Event carrying a single ProcessType value to whoever receives it.
 */
package vn.velrifen.zip.presentation.widget.rx

import vn.velrifen.zip.presentation.ui.processing.ProcessType

class UpdateMainView(val processType: ProcessType) : RxEvent
