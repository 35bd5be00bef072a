/*
 * A Parcelable description of an available app update: whether one exists, its URL, its change-log
 * lines and a forced-update flag.
 */
package cn.zaltador.big.model

import android.os.Parcel
import android.os.Parcelable

data class UpdateInfo(
    val update: Boolean,
    val url: String,
    val updatelog: List<String>,
    val force_update: Boolean //强制更新
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (update) 1 else 0)
        parcel.writeString(url)
        parcel.writeStringList(updatelog)
        parcel.writeInt(if (force_update) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateInfo {
            // Fields are read in the same order writeToParcel writes them, and
            // createStringArrayList pairs with writeStringList.
            return UpdateInfo(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UpdateInfo?> {
            return arrayOfNulls(size)
        }


    }
}
