/*
 * Typed holder for one required String argument stored under the key "reimbursementEntity". It
 * converts that value to and from a Bundle and a SavedStateHandle. The two factory methods reject
 * input in the same two cases, a missing key and a key mapped to null, by throwing
 * IllegalArgumentException. Calling toBundle and then fromBundle returns an equal instance,
 * because data class equality compares the single field.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReimbursementDetailActivityArgs(
    val reimbursementEntity: String
) : NavArgs {
    /**
     * Builds a new Bundle on every call, so changing the returned Bundle never affects this
     * instance.
     */
    fun toBundle(): Bundle {
        val result: Bundle = Bundle()
        result.putString("reimbursementEntity", this.reimbursementEntity)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result: SavedStateHandle = SavedStateHandle()
        result["reimbursementEntity"] = this.reimbursementEntity
        return result
    }

    public companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReimbursementDetailActivityArgs {
            // Sets the class loader the Bundle uses when it unparcels its contents, before any
            // value is read.
            bundle.setClassLoader(ReimbursementDetailActivityArgs::class.java.getClassLoader())
            val __reimbursementEntity : String?
            if (bundle.containsKey("reimbursementEntity")) {
                __reimbursementEntity = bundle.getString("reimbursementEntity")
                // A key that exists but holds null, for example after putString(key, null), is
                // rejected here rather than passed on as an empty value.
                if (__reimbursementEntity == null) {
                    throw IllegalArgumentException("Argument \"reimbursementEntity\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value to fall back on, so an absent key always fails.
                throw IllegalArgumentException("Required argument \"reimbursementEntity\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementDetailActivityArgs(__reimbursementEntity)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReimbursementDetailActivityArgs {
            // Uses the same presence and null checks as fromBundle, so both sources accept exactly
            // the same inputs.
            val __reimbursementEntity : String?
            if (savedStateHandle.contains("reimbursementEntity")) {
                __reimbursementEntity = savedStateHandle["reimbursementEntity"]
                if (__reimbursementEntity == null) {
                    throw IllegalArgumentException("Argument \"reimbursementEntity\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reimbursementEntity\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementDetailActivityArgs(__reimbursementEntity)
        }
    }
}
