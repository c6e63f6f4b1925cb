/*
 * On every resume, checks the preferences for a recorded last-processed file name and, if that
 * file exists in the "Compressed" save directory, passes it to the file update extension and then
 * clears the record. The activity also holds two disposable containers that are emptied on
 * destroy.
 */
package vn.velrifen.zip.presentation.ui.base

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import org.koin.android.ext.android.inject
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.presentation.extension.createSaveDirectory
import vn.velrifen.zip.presentation.extension.update

open class BaseActivity : AppCompatActivity() {

    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    var checkPassCompositeDisposable: CompositeDisposable = CompositeDisposable()
    val appPreference: AppPreference by inject()

    override fun onDestroy() {
        // clear() disposes the subscriptions held so far but leaves each container usable, so new
        // subscriptions can still be added afterwards.
        compositeDisposable.clear()
        checkPassCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        update()
    }

    private fun update() {
        // If the file is not there yet, the record is kept, so the same check runs again on the
        // next resume.
        if (appPreference.isExistLastProcessing()) {
            val path = "${
                applicationContext.createSaveDirectory("Compressed").path
            }/${appPreference.lastFileName}"
            val file = File(path)
            if (file.exists()) {
                file.update(this)

                appPreference.clearLastProcessing()
            }
        }
    }
}
