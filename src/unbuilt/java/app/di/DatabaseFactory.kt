package app.di

import android.content.Context
import vn.velrifen.zip.presentation.database.AppDatabase
import x7.o_2

class DatabaseFactory : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val single = p1 as zt.a_2

        val context = single.b(
            Context::class,
            null,
            null
        ) as Context

        // Uses the same file name as DatabaseProvider, so both open the same database file.
        return o_2.a(
            context,
            AppDatabase::class.java,
            "acme_zip.db"
        ).b() as AppDatabase
    }
}
