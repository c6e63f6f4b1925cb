/*
 * A Room row of the File table that can also be passed in a Parcel. When fileName or size is not
 * given, it is read from the file at path during construction; File.length gives 0 for a missing
 * file. thumbnail and getNumberFileInDir check the filesystem on every call, not once.
 * writeToParcel and createFromParcel must keep the same order of eight fields. After a round trip,
 * a null path or fileName comes back as an empty string, while password stays null.
 */
package vn.velrifen.zip.presentation.database

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.extension.getThumbnailFile

/**
 * One selected file or folder, keyed in practice by its path. date is in milliseconds.
 */
@Entity(tableName = "File")
data class FileSelectedEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var type: Int = 0,
    var path: String = "",
    var fileName: String = File(path).name,
    var password: String? = null,
    var isZip: Boolean = false,
    var date: Long = 0,
    var size: Long = File(path).length()
) : Parcelable {
    /**
     * A missing path is not a directory, so it falls back to the path-based thumbnail.
     */
    val thumbnail: Int
        get() = if (File(path).isDirectory) R.drawable.ic_folder else path.getThumbnailFile()

    fun getNumberFileInDir(context: Context): String {
        // Hidden entries are not counted. listFiles returns null for a non-directory or an
        // unreadable folder, which gives a count of 0.
        val count = File(path).listFiles()?.count { !it.isHidden } ?: 0
        return String.format(
            "%d %s", count, context.getString(if (count == 1) R.string.item else R.string.items)
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(path)
        parcel.writeString(fileName)
        parcel.writeString(password)
        parcel.writeInt(if (isZip) 1 else 0)
        parcel.writeLong(date)
        parcel.writeLong(size)
    }

    companion object CREATOR : Parcelable.Creator<FileSelectedEntity> {
        /**
         * All eight values are passed by position, so the File-based defaults are not evaluated
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = FileSelectedEntity(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<FileSelectedEntity?> = arrayOfNulls(size)
    }
}
