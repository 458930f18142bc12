/*
 * Holds one changelog entry, which Gson fills from the JSON keys named in the annotations, and
 * lets it travel between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Changelog(
    @SerializedName("active") var active: Boolean,
    @SerializedName("button") val button: String?,
    @SerializedName("versionCode") val versionCode: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("variant") val variant: String?,
    @SerializedName("warning_message") val warningMessage: String?
) : Parcelable {
    /**
     * Reads must follow the order of writeToParcel exactly: moving one read or write shifts every
     * later field. Any non-zero byte reads back as active being true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // active travels as a single byte, 1 for true and 0 for false.
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeString(button)
        parcel.writeInt(versionCode)
        parcel.writeString(description)
        parcel.writeString(locale)
        parcel.writeString(signature)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(variant)
        parcel.writeString(warningMessage)
    }

    /**
     * Returning 0 marks that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Changelog> {
        override fun createFromParcel(parcel: Parcel): Changelog {
            return Changelog(parcel)
        }

        /**
         * The array starts filled with nulls for the caller to populate.
         */
        override fun newArray(size: Int): Array<Changelog?> {
            return arrayOfNulls(size)
        }
    }
}
