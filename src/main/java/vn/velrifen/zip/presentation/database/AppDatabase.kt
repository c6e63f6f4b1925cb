package vn.velrifen.zip.presentation.database

import persistence.BaseDatabase
import app.selectedfiles.LocalFileStore

abstract class AppDatabase : BaseDatabase() {
    companion object {
        /**
         * Volatile so a write by one thread is seen by all others.
         */
        @Volatile
        @JvmField
        var instance: AppDatabase? = null
    }
    abstract fun localFileStore(): LocalFileStore
}
