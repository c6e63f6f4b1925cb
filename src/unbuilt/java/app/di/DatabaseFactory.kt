package app.di

import vn.velrifen.zip.presentation.database.AppDatabase

class DatabaseFactory : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // DatabaseProvider creates the one shared instance, with its builder settings; this hands
        // out that same instance, so writes and observers meet on one database.
        DatabaseProvider().invoke(p1, p2)
        return AppDatabase.instance as AppDatabase
    }
}
