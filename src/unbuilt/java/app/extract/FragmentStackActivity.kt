/*
 * Host activity that drives a fragment back stack through FragNavController and requires storage
 * access before each navigation. navigateTo passes the fragment and a StorageAccessCallback to
 * requestStorageAccess, which reports the outcome to that callback. On API 30 and above without
 * all-files access, the fragment is remembered, AccessFilesDialog is shown, and onStart navigates
 * again once access exists. Older versions request read and write permissions through
 * MultiplePermissionsRequester. Each transaction, show or pop reports the current fragment to the
 * subclass through onActiveFragment, and while stackNavigator is null, back presses finish the
 * activity.
 */
package app.extract

import access.AccessFilesDialog
import access.DialogListener
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callbacks.PermissionResultAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ncapdevi.fragnav.FragNavController
import com.telriro.teldeza.TeldeZa
import dialogs.BaseDialog
import dialogs.ErrorDialog
import helpers.DeniedHandler
import helpers.GrantedHandler
import helpers.PermanentlyDeniedHandler
import helpers.RationaleHandler
import permissions.MultiplePermissionsRequester
import permissions.PermissionUtils
import results.ActivityResultHandler
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.storage.StorageFragment

abstract class FragmentStackActivity : BaseActivity(), FragmentNavigator, BaseDialog.PasswordCallback, DialogListener {
    /**
     * Never assigned in this class, and every use is null-safe, so until a subclass sets it the
     * stack calls do nothing.
     */
    var stackNavigator: FragNavController? = null
    /**
     * Created in onCreate, so the pre-30 branch of requestStorageAccess fails with
     * UninitializedPropertyAccessException if it runs before onCreate.
     */
    lateinit var multiplePermissionsRequester: MultiplePermissionsRequester
    var pendingFragment: Fragment? = null
    /**
     * Registered during construction because the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler())
    val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    abstract fun onActiveFragment(fragment: BaseFragment)

    /**
     * Does nothing when confirmed is false. Otherwise it tries the all-files access settings
     * screen for this package and falls back to the general list when no activity handles that
     * one. The result goes to ActivityResultHandler.
     */
    final override fun openAllFilesAccessSettings(confirmed: Boolean) {
        val launcher = this.permissionLauncher
        if (confirmed) {
            TeldeZa.getInstance().ignoreNextAppStart()
            try {
                val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setData(Uri.parse("package:" + getPackageName()))
                launcher.launch(intent)
                return
            } catch (e: ActivityNotFoundException) {
                val intent = Intent()
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                launcher.launch(intent)
                return
            }
        }
    }

    fun getStorageFragment(): StorageFragment? {
        if (this.stackNavigator?.currentFrag is StorageFragment) {
            return this.stackNavigator?.currentFrag as StorageFragment
        }
        return null
    }

    /**
     * Ignores its arguments and reports whatever FragNavController shows now, and it skips the
     * report when that is not a BaseFragment.
     */
    fun onTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        if (this.stackNavigator != null) {
            val currentFragment = getCurrentFragment()
            if (currentFragment != null) {
                onActiveFragment(currentFragment)
            }
        }
    }

    /**
     * Same rule as onTransaction: the argument is ignored and the current stack fragment is
     * reported.
     */
    fun onFragmentShown(fragment: Fragment?) {
        if (this.stackNavigator != null) {
            val currentFragment = getCurrentFragment()
            if (currentFragment != null) {
                onActiveFragment(currentFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.multiplePermissionsRequester = MultiplePermissionsRequester(this, permissions)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        this.stackNavigator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val fragment = this.pendingFragment
        // Navigation resumes only if access was actually granted while the user was away. Either
        // way the pending fragment is dropped on the next line.
        if (fragment != null && Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            navigateTo(fragment)
        }
        this.pendingFragment = null
    }

    fun requestStorageAccess(fragment: Fragment?, callback: StorageAccessCallback?) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                // With a destroyed FragmentManager, neither the fragment is remembered nor the
                // dialog shown, yet the callback still receives false.
                if (!getSupportFragmentManager().isDestroyed) {
                    // Remembered so that navigation resumes once access was granted in the settings screen
                    this.pendingFragment = fragment
                    // The tag check stops a second dialog from stacking when access is requested
                    // again while one is already open.
                    if (getSupportFragmentManager().findFragmentByTag("ACCESS_FILES_DIALOG") == null) {
                        AccessFilesDialog().show(getSupportFragmentManager(), "ACCESS_FILES_DIALOG")
                    }
                }
                // False is reported immediately, so navigation can only continue later through
                // pendingFragment in onStart.
                callback?.invoke(false)
                return
            }
            callback?.invoke(true)
            return
        }
        // Pre-30 path. Example: with read granted and write not, the list is [true, false], the
        // loop reaches false and starts one request.
        val strArr = this.permissions
        val arrayList = ArrayList<Boolean>(strArr.size)
        for (str in strArr) {
            arrayList.add(PermissionUtils.hasPermission(this, str))
        }
        if (!arrayList.isEmpty()) {
            for (granted in arrayList) {
                if (!granted) {
                    val requester = this.multiplePermissionsRequester
                    // The requester's handlers are replaced on every request, so only the most
                    // recent callback receives the outcome.
                    val resultAction = PermissionResultAction(callback, 2)
                    requester.onGranted = GrantedHandler(resultAction, 0)
                    requester.onDenied = DeniedHandler(resultAction)
                    requester.onPermanentlyDenied = PermanentlyDeniedHandler(this)
                    requester.onRationale = RationaleHandler(resultAction, this)
                    requester.request()
                    return
                }
            }
        }
        // Reached when every permission in the array is already granted.
        callback?.invoke(true)
    }

    final override fun onDialogButtonClick(id: Int, dialog: DialogInterface?, which: Int) {
        // Only the ErrorDialog request id leads to finishing and starting MainActivity, and other
        // ids are ignored.
        if (id == ErrorDialog.requestId) {
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(335577088)
            startActivity(intent)
        }
    }

    final override fun getCurrentFragment(): BaseFragment? {
        val fragment = this.stackNavigator?.currentFrag
        if (fragment is BaseFragment) {
            return fragment
        }
        return null
    }

    final override fun navigateTo(fragment: Fragment) {
        try {
            requestStorageAccess(fragment, StorageAccessCallback(this, fragment))
        } catch (e: IllegalStateException) {
            // An IllegalStateException during the access request finishes this activity, starts
            // MainActivity and records the exception.
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(335577088)
            startActivity(intent)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    final override fun popToRoot() {
        val navigator = this.stackNavigator
        if (navigator != null) {
            navigator.clearStack(0, navigator.defaultTransactionOptions)
        }
    }

    final override fun popFragment() {
        this.stackNavigator?.popFragment()
    }

    final override fun onFragmentPopped(fragment: BaseFragment?) {
        if (this.stackNavigator != null) {
            val currentFragment = getCurrentFragment()
            if (currentFragment != null) {
                onActiveFragment(currentFragment)
            }
        }
    }

    override fun handleBack() {
        getCurrentFragment()
        val navigator = this.stackNavigator
        if (navigator != null) {
            // Leaves the screen once the root fragment is shown or nothing could be popped
            if (!navigator.isRootFragment && navigator.popFragment()) {
                return
            }
            finish()
            return
        }
        finish()
    }
}
