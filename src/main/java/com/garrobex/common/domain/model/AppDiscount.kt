/*
 * Discount with a description, name and quantity, mapped by Gson to its JSON keys and Parcelable
 * so it can travel between Android components.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppDiscount(
        @SerializedName("description") val description: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("quantity") val quantity: Double
) : Parcelable {
    /**
     * Reads description, name and quantity in the same order writeToParcel writes them; changing
     * only one of the two orders would misread every field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeDouble(quantity)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppDiscount> {
        override fun createFromParcel(parcel: Parcel): AppDiscount {
            return AppDiscount(parcel)
        }

        override fun newArray(size: Int): Array<AppDiscount?> {
            return arrayOfNulls(size)
        }
    }
}
