package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An entry of the [AccountMenu]
 * Serializable with Gson
 *
 * @property [id] Its id
 * @property [icon] Its icon
 * @property [title] Its title
 * @property [information] Additional information
 * @property [informationCount] Additional count information
 * @property [notification] Whether the entry has a notification
 * @property [active] Whether the entry is active
 */
data class AccountMenuEntry(

	@SerializedName("id")
	var id: String?,

	@SerializedName("icon")
	var icon: String?,

	@SerializedName("title")
	var title: String?,

	@SerializedName("information")
	var information: String?,

	@SerializedName("informationCount")
	var informationCount: String?,

	@SerializedName("notification")
	var notification: Boolean,


	@SerializedName("active")
	var active: Boolean

) : Parcelable {
	/**
	 * Must read in exactly the order writeToParcel writes: five strings, then the two flags. Any
	 * other order shifts every later value.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readByte() != 0.toByte(),
			parcel.readByte() != 0.toByte()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(icon)
		parcel.writeString(title)
		parcel.writeString(information)
		parcel.writeString(informationCount)
		// Each flag is stored as one byte, 1 for true and 0 for false. The reader treats any
		// nonzero byte as true.
		parcel.writeByte(if (notification) 1 else 0)
		parcel.writeByte(if (active) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Lets AccountMenu rebuild its entry list with createTypedArrayList.
	 */
	companion object CREATOR : Parcelable.Creator<AccountMenuEntry> {
		override fun createFromParcel(parcel: Parcel): AccountMenuEntry {
			return AccountMenuEntry(parcel)
		}

		override fun newArray(size: Int): Array<AccountMenuEntry?> {
			return arrayOfNulls(size)
		}
	}
}
