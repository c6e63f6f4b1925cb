package actions

import app.event.PathItem
import vn.velrifen.zip.presentation.ui.main.MainActivity

class DefaultPasswordHandler(
    private val activity: MainActivity
) : (PathItem) -> Unit {
    override fun invoke(item: PathItem) {
        // While loadDisposable is non-null, further calls are ignored.
        if(activity.loadDisposable!=null) return
        activity.openArchive(item.itemPath,"1234567")
    }

}
