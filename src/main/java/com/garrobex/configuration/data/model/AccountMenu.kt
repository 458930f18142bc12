package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Menu of the account screen.
 * Serializable with Gson, parcelable.
 *
 * @property [variant] variant of the menu
 * @property [entry] list of [AccountMenuEntry]
 */
class AccountMenu(

	@SerializedName("variant")
	var variant: String?,

	@SerializedName("entry")
	var entry: List<AccountMenuEntry>?

) : Parcelable {

	/**
	 * Reads fields in the same order writeToParcel writes them. A null entry list comes back as
	 * null, not as an empty list.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.createTypedArrayList(AccountMenuEntry)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(variant)
		// A null list is written as a -1 length marker, which the reader turns back into null.
		parcel.writeTypedList(entry)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AccountMenu> {
		override fun createFromParcel(parcel: Parcel): AccountMenu {
			return AccountMenu(parcel)
		}

		override fun newArray(size: Int): Array<AccountMenu?> {
			return arrayOfNulls(size)
		}
	}
}
