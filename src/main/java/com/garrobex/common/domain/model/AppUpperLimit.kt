/*
 * Carries two optional ceiling amounts across Android Parcel boundaries. writeToParcel writes
 * basicCeiling and then remainingCeiling, and the Parcel constructor reads them back in that same
 * order. CREATOR is what the platform calls to rebuild instances.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

class AppUpperLimit(

    val basicCeiling: Double?,

    val remainingCeiling: Double?

) : Parcelable {

    /**
     * Reads must follow the write order. The as? cast yields null instead of throwing when a null
     * was stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(basicCeiling)
        parcel.writeValue(remainingCeiling)
    }

    /**
     * Zero declares that no file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUpperLimit> {
        override fun createFromParcel(parcel: Parcel): AppUpperLimit {
            return AppUpperLimit(parcel)
        }

        override fun newArray(size: Int): Array<AppUpperLimit?> {
            return arrayOfNulls(size)
        }
    }
}
