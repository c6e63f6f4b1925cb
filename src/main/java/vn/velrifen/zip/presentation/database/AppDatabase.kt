/*
 * Room database holding only the FileSelectedEntity table, opened once and kept in the companion
 * so every caller of getInstance gets the same database.
 */
package vn.velrifen.zip.presentation.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [FileSelectedEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        @Volatile
        @JvmField
        var instance: AppDatabase? = null

        /**
         * The selection is read and toggled from click handlers, so main-thread queries are
         * allowed.
         */
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "hn_zip.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
    abstract fun fileSelectedDao(): FileSelectedDao
}
