/*
 * Moves the processing activity's whole task to the background on both outcomes of the ad action,
 * success or error.
 */
package app.processing

import ads.AdAction
import ads.AdError
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity

class MoveToBackAction(private val activity: ProcessingActivity) : AdAction() {

    override fun onError(error: AdError) {
        activity.moveTaskToBack(true)
    }

    override fun onAction() {
        activity.moveTaskToBack(true)
    }
}
