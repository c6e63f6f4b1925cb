/*
 * Koin modules that register the application as ZipApplication, the database and its
 * fileSelectedDao as singletons, and a MainViewModel factory, then gather them with the API and
 * data modules into one list.
 */
package vn.velrifen.zip.presentation.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import vn.velrifen.zip.ZipApplication
import vn.velrifen.zip.data.di.apiModules
import vn.velrifen.zip.data.di.dataModules
import vn.velrifen.zip.presentation.database.AppDatabase
import vn.velrifen.zip.presentation.ui.main.MainViewModel

val appModules = module {
    // The cast throws ClassCastException if the running application is not a ZipApplication.
    single { androidApplication() as ZipApplication }
    single {
        AppDatabase.getInstance(get())
    }
    single {
        AppDatabase.getInstance(get()).fileSelectedDao()
    }
}

val viewModelModules = module {
    viewModel { MainViewModel() }
}

/**
 * This list holds all four modules.
 */
val diModules = listOf<Module>(
    appModules,
    viewModelModules, apiModules, dataModules
)
