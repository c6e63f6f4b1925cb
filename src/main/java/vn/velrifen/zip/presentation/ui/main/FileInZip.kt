/*
 * Holds the details of one listed entry: its path, its date text, its unpacked and packed sizes
 * and whether it is a folder. It can be passed through an Android Parcel. writeToParcel and
 * FileInZipCreator.createFromParcel must keep the same field order: two strings, then two longs,
 * then an int for the folder flag. equals and hashCode cover all five fields, so two entries that
 * match field by field are equal and give the same hash.
 */
package vn.velrifen.zip.presentation.ui.main

import android.os.Parcel
import android.os.Parcelable

data class FileInZip(
    val itemPath: String,
    val itemDateTime: String,
    val itemUnPackedSize: Long,
    val itemPackedSize: Long,
    val isFolder: Boolean
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileInZip) return false

        if (itemPath != other.itemPath) return false
        if (itemDateTime != other.itemDateTime) return false
        if (itemUnPackedSize != other.itemUnPackedSize) return false
        if (itemPackedSize != other.itemPackedSize) return false
        return isFolder == other.isFolder
    }

    override fun hashCode(): Int {
        // Fields are mixed with the factor 31 in the same order that equals compares them.
        var result = itemPath.hashCode()
        result = 31 * result + itemDateTime.hashCode()
        result = 31 * result + itemUnPackedSize.hashCode()
        result = 31 * result + itemPackedSize.hashCode()
        result = 31 * result + isFolder.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(itemPath)
            writeString(itemDateTime)
            writeLong(itemUnPackedSize)
            writeLong(itemPackedSize)
            // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isFolder) 1 else 0)
        }
    }

    override fun toString(): String =
        "FileInZip(itemPath=$itemPath, itemDateTime=$itemDateTime, itemUnPackedSize=$itemUnPackedSize, itemPackedSize=$itemPackedSize, isFolder=$isFolder)"

    internal class FileInZipCreator : Parcelable.Creator<FileInZip> {
        override fun createFromParcel(parcel: Parcel): FileInZip {
            // Reads must follow writeToParcel's order exactly. The !! throws NullPointerException
            // if a string in the parcel reads back as null.
            return FileInZip(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FileInZip?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInZip> = FileInZipCreator()
    }
}
