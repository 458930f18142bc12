/*
 * Parcelable copy of Act that lets an act be passed between Android components: from() converts an
 * Act, writeToParcel flattens it, and CREATOR rebuilds it.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class AppAct(
        val amount: Double,
        val isRefund: Boolean,
        val name: String?,
        val sinisterDate: String?
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; any nonzero byte comes back
     * as a refund.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        // Stores the flag as byte 1 or 0, which the parcel constructor decodes.
        parcel.writeByte(if (isRefund) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(sinisterDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppAct> {
        override fun createFromParcel(parcel: Parcel): AppAct {
            return AppAct(parcel)
        }

        override fun newArray(size: Int): Array<AppAct?> {
            return arrayOfNulls(size)
        }

        fun from(act: Act): AppAct {
            return AppAct(
                    act.amount,
                    act.isRefund,
                    act.name,
                    act.sinisterDate
            )
        }
    }


}
