/*
 * Carries the screen's one required argument, a coverageId string, between its navigation, Bundle
 * and SavedStateHandle forms. toBundle and toSavedStateHandle write it under the key "coverageId",
 * and the companion readers look it up under that same key, so the key must match on both sides.
 * Neither reader has a default: each throws IllegalArgumentException when the key is absent or
 * when it holds null.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReimbursementScheduleFragmentArgs(
        val coverageId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("coverageId", this.coverageId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("coverageId", this.coverageId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReimbursementScheduleFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = ReimbursementScheduleFragmentArgs::class.java.classLoader
            val __coverageId : String?
            if (bundle.containsKey("coverageId")) {
                __coverageId = bundle.getString("coverageId")
                // containsKey is true even when the stored value is null, so null needs its own
                // check; a bundle built with putString("coverageId", null) reaches this throw, not
                // the missing-key one below.
                if (__coverageId == null) {
                    throw IllegalArgumentException("Argument \"coverageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"coverageId\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementScheduleFragmentArgs(__coverageId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReimbursementScheduleFragmentArgs {
            val __coverageId : String?
            if (savedStateHandle.contains("coverageId")) {
                // The SavedStateHandle get is typed by the String? declaration, and a present key
                // holding null is rejected just as in fromBundle.
                __coverageId = savedStateHandle["coverageId"]
                if (__coverageId == null) {
                    throw IllegalArgumentException("Argument \"coverageId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"coverageId\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementScheduleFragmentArgs(__coverageId)
        }
    }
}
