/*
 * Carries one account service entry between Gson JSON and Android Parcels. The parcel constructor
 * must read the fields in the order writeToParcel writes them. CREATOR is the companion that the
 * Parcelable contract looks up.
 */
package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An entry of the [AccountServices]
 * Serializable with Gson, parcelable.
 *
 * @property [id] Its id
 * @property [title] Name of the string resource of its title
 * @property [description] Name of the string resource of its description, empty for none
 * @property [active] Whether the entry is shown
 */
data class AccountServiceListEntry(

	@SerializedName("id")
	var id: String?,

	@SerializedName("title")
	var title: String,

	@SerializedName("description")
	var description: String,

	@SerializedName("active")
	var active: Boolean?

) : Parcelable {

	/**
	 * Reads in the order id, title, description, active. A null title or description becomes an
	 * empty string; id and active stay nullable.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString() ?: "",
			parcel.readString() ?: "",
			parcel.readValue(Boolean::class.java.classLoader) as Boolean?)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		parcel.writeString(description)
		// writeValue stores a type tag along with the value, so a null active survives the round
		// trip.
		parcel.writeValue(active)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so that Android finds the static field every Parcelable needs.
	 */
	companion object CREATOR : Parcelable.Creator<AccountServiceListEntry> {
		override fun createFromParcel(parcel: Parcel): AccountServiceListEntry {
			return AccountServiceListEntry(parcel)
		}

		override fun newArray(size: Int): Array<AccountServiceListEntry?> {
			return arrayOfNulls(size)
		}
	}
}
