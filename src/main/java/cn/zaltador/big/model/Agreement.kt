/*
 * A Parcelable holder for three policy page URLs and a revision code, written and read field by
 * field in a fixed order.
 */
package cn.zaltador.big.model

import android.os.Parcel
import android.os.Parcelable

data class Agreement(
    val privacy_policy_url: String, //隐私协议
    val permission_information_url: String, //权限说明
    val user_agent_url: String, //用户协议
    val revise_code: Int
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacy_policy_url)
        parcel.writeString(permission_information_url)
        parcel.writeString(user_agent_url)
        parcel.writeInt(revise_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Agreement> {
        override fun createFromParcel(parcel: Parcel): Agreement {
            // The !! only satisfies the types, because the values written come from non-null
            // String fields.
            return Agreement(parcel.readString()!!, parcel.readString()!!,  parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<Agreement?> {
            return arrayOfNulls(size)
        }
    }
}
