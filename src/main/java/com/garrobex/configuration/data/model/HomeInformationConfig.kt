/*
 * Holds one home-screen information entry that Gson fills from JSON keys, and implements
 * Parcelable by hand so the entry can pass through a Parcel. The secondary constructor must read
 * fields in exactly the order writeToParcel writes them, with the boolean carried as a single
 * byte.
 */
package com.garrobex.configuration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeInformationConfig(
    @SerializedName("variant")
    val variant: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("active")
    var active: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("button")
    val button: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("titleColor")
    val titleColor: String,
    @SerializedName("titleBackgroundColor")
    val titleBackgroundColor: String,
    @SerializedName("titleDividerColor")
    val titleDividerColor: String,
) : Parcelable {
    /**
     * Reads values back in the same sequence writeToParcel writes them. A null string read here
     * becomes "", so a round trip never yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(), // active
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.variant)
        parcel.writeString(this.locale)
        parcel.writeString(this.type)
        // Stored as 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte(if (this.active) 1 else 0)
        parcel.writeString(this.message)
        parcel.writeString(this.button)
        parcel.writeString(this.title)
        parcel.writeString(this.titleColor)
        parcel.writeString(this.titleBackgroundColor)
        parcel.writeString(this.titleDividerColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<HomeInformationConfig> {
        override fun createFromParcel(parcel: Parcel): HomeInformationConfig {
            return HomeInformationConfig(parcel)
        }

        override fun newArray(size: Int): Array<HomeInformationConfig?> {
            return arrayOfNulls(size)
        }
    }

}
