/*
 * Registers the data layer in Koin. AppPreference and the storage and introduction repositories
 * are singletons built from the Android context, and the repositories are bound to their domain
 * interfaces. StorageRepositoryImpl receives AppPreference through get().
 */
package vn.velrifen.zip.data.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.data.repository.IntroductionRepositoryImpl
import vn.velrifen.zip.data.repository.StorageRepositoryImpl
import vn.velrifen.zip.domain.repository.IntroductionRepository
import vn.velrifen.zip.domain.repository.StorageRepository

/**
 * The app talks to no server, so there is nothing to provide here.
 */
val apiModules: Module = module { }

val dataModules: Module = module {
    single { AppPreference(androidContext()) }
    single<StorageRepository> { StorageRepositoryImpl(androidContext(), get()) }
    single<IntroductionRepository> { IntroductionRepositoryImpl(androidContext()) }
}
