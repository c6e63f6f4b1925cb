/*
 * Base activity that sends system back presses to the overridable handleBack hook and clears two
 * Rx disposable containers in onDestroy. The back callback is registered in onCreate and bound to
 * this activity's lifecycle. Preferences are resolved from Koin only on first access to viewModel.
 */
package app.extract

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import app.prefs.AppPreferences

open class BaseActivity : AppCompatActivity() {
    val disposables = CompositeDisposable()
    val viewDisposables = CompositeDisposable()
    val viewModel: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppPreferences>()
    }

    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@BaseActivity.handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    open fun handleBack() {
    }

    override fun onDestroy() {
        this.disposables.clear()
        this.viewDisposables.clear()
        super.onDestroy()
    }
}
