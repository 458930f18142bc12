/*
 * Carries one refusal between Android components as a Parcelable, with the parcel constructor and
 * writeToParcel as a matched pair.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Why part of a reimbursement was refused: the non-conformity's description and name.
 */
data class Refusal(
    val description: String?,
    val name: String?
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, description then name; changing
     * the order on one side only would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Refusal> {
        override fun createFromParcel(parcel: Parcel): Refusal = Refusal(parcel)

        override fun newArray(size: Int): Array<Refusal?> = arrayOfNulls(size)
    }
}
