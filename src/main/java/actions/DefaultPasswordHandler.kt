/*
 * Opens the archive from an OpenListFileInZipEvent in the activity, but drops the event while
 * loadDisposable is non-null.
 */
package actions

import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.widget.rx.OpenListFileInZipEvent

class DefaultPasswordHandler(
    private val activity: MainActivity
) : (OpenListFileInZipEvent) -> Unit {
    override fun invoke(item: OpenListFileInZipEvent) {
        if(activity.loadDisposable!=null) return
        activity.openArchive(item.itemPath, item.mimeType)
    }

}
