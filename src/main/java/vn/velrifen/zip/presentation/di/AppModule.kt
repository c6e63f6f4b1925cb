package vn.velrifen.zip.presentation.di

import androidx.room.Room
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
    // Resolving this throws ClassCastException unless the running Application is a ZipApplication.
    single { androidApplication() as ZipApplication }
    single {
        // Renaming "hn_zip.db" makes Room open a new, empty database file.
        Room.databaseBuilder(get(), AppDatabase::class.java, "hn_zip.db").build()
    }
    single {
        AppDatabase.getInstance(get()).fileSelectedDao()
    }
}

val viewModelModules = module {
    viewModel { MainViewModel() }
}

val diModules = listOf<Module>(
    appModules,
    viewModelModules, apiModules, dataModules
)
