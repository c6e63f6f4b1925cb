/*
 * Asks for storage access every time a view is created. Where isGTAndroid11 holds, it opens the
 * all-files-access settings screen unless access is already granted. Otherwise it requests read
 * and write permissions through RxPermissions. Success reaches the permissionGranted hook. A
 * denial shows an alert, and that alert's positive button opens the app's system settings through
 * onDialogResult. The class also saves and restores Icepick fields, posts RxBus update events and
 * disposes its subscriptions on destroy.
 */
package vn.velrifen.zip.presentation.ui.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions3.RxPermissions
import icepick.Icepick
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.extension.isGTAndroid11
import vn.velrifen.zip.presentation.extension.openAppSystemSettings
import vn.velrifen.zip.presentation.extension.openFileCommon
import vn.velrifen.zip.presentation.widget.dialog.AlertDialogFragment
import vn.velrifen.zip.presentation.widget.dialog.DialogUtils
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent

open class BaseFragment : Fragment(), AlertDialogFragment.AlertDialogListener {

    internal val compositeDisposable = CompositeDisposable()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. The result code is ignored: access is checked again,
     * and if the user comes back without granting it, nothing is called.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (isGTAndroid11() && Environment.isExternalStorageManager()) {
                permissionGranted()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Icepick restores its annotated fields from the bundle; on a first creation the bundle is
        // null and the fields keep their defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    override fun onDestroy() {
        compositeDisposable.apply {
            // After dispose() the container is terminal: anything added later is disposed right
            // away instead of being kept.
            dispose()
            clear()
        }
        super.onDestroy()
    }

    open fun permissionGranted() {
    }

    private fun showAlertPermission() {
        DialogUtils.showAlert3(
            childFragmentManager,
            DialogUtils.DIALOG_STORAGE_PERMISSION,
            R.string.please_allow_storage_permission
        )
    }

    private fun requestStorageManager(){
        val intent = Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI makes the settings screen open directly on this app's entry.
        intent.data = Uri.parse(String.format("package:%s", context?.packageName))
        startForResult.launch(intent)
    }

    private fun requestStoragePermission() {
        // On the newer branch, permissionGranted runs at once when access is already held.
        // Otherwise it runs only from the launcher callback after the user returns.
        if (isGTAndroid11()){
            if (!Environment.isExternalStorageManager()) {
                requestStorageManager()
            }else{
                permissionGranted()
            }
        }else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // RxPermissions emits true only when every requested permission is granted. Any denial
            // leads to the alert, and errors reach the empty handler, which ignores them.
            compositeDisposable.add(
                RxPermissions(this).request(*permissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it)
                            permissionGranted()
                        else
                            showAlertPermission()
                    }, {
                    })
            )
        }
    }

    /**
     * UpdateLocalEvent is always posted, and ReloadUIEvent follows only when the flag is true (its
     * default).
     */
    fun sendEventUpdate(needReloadUIEvent: Boolean = true) {
        RxBus.send(UpdateLocalEvent())
        if (needReloadUIEvent) RxBus.send(ReloadUIEvent())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view asks again, and permissionGranted may
        // be called more than once.
        requestStoragePermission()
    }

    fun openFileWith(url: String) {
        context?.openFileCommon(url)
    }

    override fun onDialogResult(dialogId: Int, dialog: DialogInterface?, which: Int) {
        when (dialogId) {
            // Only the positive button opens settings; the dialog is dismissed for any button.
            DialogUtils.DIALOG_STORAGE_PERMISSION.id -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context?.openAppSystemSettings()
                }
                dialog?.dismiss()
            }
        }
    }

}
