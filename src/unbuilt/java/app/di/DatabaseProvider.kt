/*
 * On its first call this creates the shared AppDatabase, stores it in AppDatabase.instance and
 * returns its localFileStore(). Later calls reuse that stored instance.
 */
package app.di

import android.content.Context
import vn.velrifen.zip.presentation.database.AppDatabase
import x7.o_2

class DatabaseProvider : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val single = p1 as zt.a_2
        val lock = AppDatabase.Companion

        val context = single.b(
            Context::class,
            null,
            null
        ) as Context

        // double-checked creation of the shared database instance
        val database = AppDatabase.instance ?: synchronized(lock) {
            // Checking again inside the lock stops two threads that both read null from building
            // two databases.
            AppDatabase.instance ?: run {
                // Building from the application context keeps the database from holding a
                // shorter-lived context.
                val applicationContext = context.applicationContext
                val builder = o_2.a(applicationContext, AppDatabase::class.java, "acme_zip.db")
                builder.p_3 = false
                builder.q = true
                (builder.b() as AppDatabase).also { AppDatabase.instance = it }
            }
        }

        return database.localFileStore()
    }
}
