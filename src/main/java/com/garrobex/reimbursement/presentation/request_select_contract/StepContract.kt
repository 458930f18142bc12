/*
 * Carries the chosen contract's id, active state and cancel date between screens as a Parcelable.
 * The three fields must be written and read in the same order. isActive goes through writeValue
 * and readValue so that null survives the round trip, and a non-Boolean value reads back as null.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import android.os.Parcel
import android.os.Parcelable

data class StepContract(
    var contractId: String?,
    var isActive: Boolean?,
    var cancelDate: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractId)
        parcel.writeValue(isActive)
        parcel.writeString(cancelDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StepContract> {
        override fun createFromParcel(parcel: Parcel): StepContract {
            return StepContract(parcel)
        }

        override fun newArray(size: Int): Array<StepContract?> {
            return arrayOfNulls(size)
        }
    }
}
