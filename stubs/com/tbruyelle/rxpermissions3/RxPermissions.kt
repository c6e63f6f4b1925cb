// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served only by JitPack): the
// constructors and request() that BaseFragment and PermissionActivity call. It asks the host
// activity's permission API and emits its answer.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions private constructor(private val host: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this({ activity })

    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /**
     * Emits one value, true only if every permission is granted: at once when they already are,
     * otherwise when the system answers the request.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val activity = host()
        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        // The result registry belongs to the main thread, while callers may subscribe on another.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            if (emitter.isDisposed) return@post
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register(
                "RxPermissions#" + nextRequest.getAndIncrement(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) { results ->
                launcher.unregister()
                emitter.onNext(results.isNotEmpty() && results.values.all { it })
                emitter.onComplete()
            }
            emitter.setCancellable { mainHandler.post { launcher.unregister() } }
            launcher.launch(arrayOf(*permissions))
        }
    }

    private companion object {
        val nextRequest = AtomicInteger()
    }
}
