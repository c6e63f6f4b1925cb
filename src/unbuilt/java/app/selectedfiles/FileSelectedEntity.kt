/*
 * This is the Room table row for one selected file, and it is also Parcelable. The secondary
 * constructor sets id to 0, which lets the DAO's insert assign a new id. The helper methods check
 * the file system through File(path) on every call, so a path that no longer exists is treated as
 * a plain file.
 */
package app.selectedfiles

import android.os.Parcelable
import androidx.lifecycle.c1_2
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
@Entity(tableName = "FileSelectedEntity")
data class FileSelectedEntity(
	@PrimaryKey(autoGenerate = true)
	val id: Long,
	val type: Int,
	val path: String,
	val size: Long,
	val date: Long,
	@ColumnInfo(name = "name")
	val fileName: String,
	val duration: Long,
	val saveAt: Long,
	val password: String,
	val folder: String,
	@ColumnInfo(name = "number_file_in_directory")
	val numberFileInDirectory: Int
) : Parcelable {

	/**
	 * Sets default values for id, saveAt and password; type, duration, folder and numberFileInDirectory are optional.
	 */
	constructor(
		type: Int = 0,
		path: String,
		size: Long,
		date: Long,
		fileName: String,
		duration: Long = 0L,
		folder: String = "",
		numberFileInDirectory:Int=0
	) : this(
		id = 0L,
		type = type,
		path = path,
		size = size,
		date = date,
		fileName = fileName,
		duration = duration,
		saveAt = System.currentTimeMillis(),
		password = "",
		folder = folder,
		numberFileInDirectory = numberFileInDirectory
	)

	/**
	 * Directories get a trailing slash inside the quotes, so "/a/b" becomes "'/a/b/'" while a file
	 * stays "'/a/b.txt'".
	 */
	fun getQuotedPath(): String = if (isDirectory()) {
		"'$path/'"
	} else {
		"'$path'"
	}

	public fun isDirectory(): Boolean {
		return File(path).isDirectory
	}

	public fun getBaseName(): String {
		// A leading dot or no dot keeps the whole name, so ".nomedia" stays ".nomedia" and
		// "a.b.zip" becomes "a.b".
		if (isDirectory() || fileName.indexOf(".") <= 0) return fileName
		return fileName.substring(0, fileName.lastIndexOf("."))
	}

	fun getMediaKey():Any{
		val id=c1_2.b(fileName)
		// When c1_2.b returns 0 the path is used instead, so the key is either an Int or a String.
		return if (id == 0) path else id
	}
}
