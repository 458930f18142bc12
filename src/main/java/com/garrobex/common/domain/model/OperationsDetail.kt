/*
 * Carries a name plus optional refusal, discount, act list and upper-limit objects between Android
 * components as a Parcel. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OperationsDetail(
    val name: String?,
    val refusal: Refusal?,
    val discount: AppDiscount?,
    val appActs: List<AppAct>?,
    val upperLimits: AppUpperLimit?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order, because reordering either side would assign values
     * to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Refusal::class.java.classLoader),
        parcel.readParcelable(AppDiscount::class.java.classLoader),
        parcel.createTypedArrayList(AppAct.CREATOR),
        parcel.readParcelable(AppUpperLimit::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(refusal, flags)
        parcel.writeParcelable(discount, flags)
        // Written as a typed list so that createTypedArrayList with AppAct.CREATOR can read it
        // back.
        parcel.writeTypedList(appActs)
        parcel.writeParcelable(upperLimits, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationsDetail> {
        override fun createFromParcel(parcel: Parcel): OperationsDetail {
            return OperationsDetail(parcel)
        }

        override fun newArray(size: Int): Array<OperationsDetail?> {
            return arrayOfNulls(size)
        }
    }
}
