/*
 * Sets up the process at start. Debug builds plant Timber's debug tree, Koin starts with the
 * application context and diModules, and the app_email string is stored in TeldeZa's config under
 * TeldeZaKeys.PH_SUPPORT_EMAIL.
 */
package vn.velrifen.zip

import android.app.Application
import androidx.work.Configuration
import com.telriro.teldeza.TeldeZa
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import teldeza.TeldeZaKeys
import timber.log.Timber
import vn.velrifen.zip.presentation.di.diModules

class ZipApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Timber drops every call while no tree is planted, so release builds log nothing through
        // AppLogger.
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
        // Koin must be started here, before any component resolves a dependency from diModules.
        startKoin {
            androidContext(this@ZipApplication)
            modules(diModules)
        }
        TeldeZa.getInstance().E.config[TeldeZaKeys.PH_SUPPORT_EMAIL] = getString(R.string.app_email)
    }

    /**
     * WorkManager starts on first use with this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
