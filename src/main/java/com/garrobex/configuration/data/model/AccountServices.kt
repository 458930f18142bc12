package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The list of the services of the account screen.
 * Validation: Serializable with Gson.
 *
 * @property [variant] variant of the list
 * @property [entry] full list of entries
 */
class AccountServices(

	@SerializedName("variant")
	var variant: String?,

	@SerializedName("entry")
	var entry: List<AccountServiceListEntry>?

) : Parcelable {

	/**
	 * Reads in the order writeToParcel writes: variant first, then the entry list. The list comes
	 * back null if it was written null.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.createTypedArrayList(AccountServiceListEntry)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(variant)
		parcel.writeTypedList(entry)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so the Android framework finds it when unparcelling AccountServices.
	 */
	companion object CREATOR : Parcelable.Creator<AccountServices> {
		override fun createFromParcel(parcel: Parcel): AccountServices {
			return AccountServices(parcel)
		}

		override fun newArray(size: Int): Array<AccountServices?> {
			return arrayOfNulls(size)
		}
	}
}
