/*
 * Room DAO over the File table, which holds FileSelectedEntity rows. Reads are exposed as Single,
 * while writes and the two lookups by id or path run synchronously and return directly.
 */
package vn.velrifen.zip.presentation.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Single

@Dao
interface FileSelectedDao {
    @Query("SELECT * FROM File")
    fun getListFileSelected(): Single<List<FileSelectedEntity>>

    /**
     * Room emits an empty list, not an error, when no row has this type.
     */
    @Query("SELECT * FROM File WHERE type = :type ORDER BY path")
    fun getListFileSelected(type: Int): Single<List<FileSelectedEntity>>

    /**
     * Unlike the single-type overload, this applies no ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * FROM File WHERE type IN (:types)")
    fun getListFileSelected(types: IntArray): Single<List<FileSelectedEntity>>

    /**
     * On a key conflict the existing row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(file: FileSelectedEntity)

    /**
     * Matches the row by primary key and writes every column of the given entity.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePlace(file: FileSelectedEntity)

    /**
     * Also forces isZip to 1; a null password clears the column.
     */
    @Query("UPDATE File SET password = :password, isZip = 1 WHERE id = :id")
    fun updatePassword(password: String?, id: Long)

    /**
     * path becomes newPath and fileName becomes newName.
     */
    @Query("UPDATE File SET path = :newPath, fileName = :newName  WHERE id = :id")
    fun updateFileName(newName: String, newPath: String, id: Long)

    @Delete
    fun delete(file: FileSelectedEntity)

    @Query("DELETE FROM File")
    fun deleteAll()

    @Query("DELETE FROM File WHERE id = :id")
    fun delete(id: Long)

    /**
     * Removes every row with this path, which may be more than one.
     */
    @Query("DELETE FROM File WHERE path = :path")
    fun deletePath(path: String)

    /**
     * Returns the row itself, or null when the id is absent.
     */
    @Query("SELECT * FROM File WHERE id = :id")
    fun isExits(id: Long) : FileSelectedEntity?

    @Query("SELECT * FROM File WHERE path = :path")
    fun isExitPath(path: String) : FileSelectedEntity?

}
