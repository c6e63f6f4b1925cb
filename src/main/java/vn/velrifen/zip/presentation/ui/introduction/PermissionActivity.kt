/*
 * Runs the consent screen that must be accepted before the main screen opens. It shows a partly
 * red privacy-policy notice that opens the policy page and an accept button that requests storage
 * access. On Android 11 and later (as isGTAndroid11 decides) access comes from the
 * all-files-access settings screen with a result callback; below that it comes from a runtime
 * permission request through RxPermissions. When access is granted, MainActivity starts and this
 * task's activities close. A denial shows an alert, and that alert's positive button opens the
 * app's system settings.
 */
package vn.velrifen.zip.presentation.ui.introduction

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.activity.result.contract.ActivityResultContracts

import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityPermissionBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.isGTAndroid11
import vn.velrifen.zip.presentation.extension.openAppSystemSettings
import vn.velrifen.zip.presentation.ui.base.BaseActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.policy.PolicyActivity
import vn.velrifen.zip.presentation.widget.dialog.AlertDialogFragment
import vn.velrifen.zip.presentation.widget.dialog.DialogUtils

class PermissionActivity : BaseActivity(), AlertDialogFragment.AlertDialogListener {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, PermissionActivity::class.java)
    }

    private lateinit var binding: ActivityPermissionBinding

    /**
     * Registered in a property initializer so that registration happens before the activity is
     * started, which the Activity Result API requires. The callback ignores the result code and
     * checks the all-files permission again, so backing out of the settings screen without
     * granting it does nothing.
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (Environment.isExternalStorageManager())
                permissionGranted()
        }

    private fun handlePrivacyPolicy() {
        startActivity(
            PolicyActivity.createIntent(
                this,
                getString(R.string.txt_privacy_policy),
                "file:///android_asset/privacy_policy.html"
            )
        )
    }

    private fun initData() {
        binding.viewAds.loadAds("ca-app-pub-0000000000000000/0000000000")
        val objText =
            SpannableString(getString(R.string.txt_agree_privacy_policy))
        // The span covers characters 32 to 48, because the end index is exclusive. If the resource
        // string is shorter than 49 characters, setSpan throws, so the string and these indices
        // must change together.
        objText.setSpan(
            ForegroundColorSpan(Color.RED),
            32,
            49,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // set color
        binding.tvPrivacyPolicy.text = objText

    }

    private fun permissionGranted() {
        startActivity(MainActivity.createIntent(this@PermissionActivity, true))
        // finishAffinity also closes the activities below this one in the task, so pressing back
        // in MainActivity does not return to this screen.
        finishAffinity()
    }

    private fun requestStorageManager() {
        val intent: Intent = Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI points the settings screen at this app's own entry.
        intent.data = Uri.parse(String.format("package:%s", packageName))
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        startForResult.launch(intent)
    }

    private fun requestStoragePermission() {
        if (isGTAndroid11()) {
            // If access is already held, the settings screen is skipped and the flow continues
            // straight away.
            if (!Environment.isExternalStorageManager())
                requestStorageManager()
            else permissionGranted()
        } else {
            compositeDisposable.add(
                RxPermissions(this).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // `it` is true only when both read and write were granted.
                        if (it) permissionGranted()
                        else {
                            DialogUtils.showAlert(
                                fm = supportFragmentManager,
                                info = DialogUtils.DIALOG_STORAGE_PERMISSION,
                                message = R.string.please_allow_storage_permission
                            )
                        }
                    }, {
                    })
            )
        }
    }

    private fun setupListener() {
        // The click subscriptions go into the shared compositeDisposable, so they are released
        // together with the activity's other Rx work.
        compositeDisposable.addAll(
            binding.btnAccept.click {
                requestStoragePermission()
            },
            binding.tvPrivacyPolicy.click {
                handlePrivacyPolicy()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initData and setupListener run, because both of them
        // read views from it.
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        setupListener()
    }

    override fun onDialogResult(dialogId: Int, dialog: DialogInterface?, which: Int) {
        // Only the storage-permission alert is handled here. It is dismissed whichever button was
        // pressed, and only the positive button opens the app settings.
        if (dialogId == DialogUtils.DIALOG_STORAGE_PERMISSION.id) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openAppSystemSettings()
            }
            dialog?.dismiss()
        }
    }
}
