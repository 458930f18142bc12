/*
 * Carries the fragment's single required String argument under the key "reimbursementEntity".
 * toBundle and toSavedStateHandle write it under that key, and fromBundle and fromSavedStateHandle
 * read it back. Both readers throw IllegalArgumentException when the key is absent or holds null,
 * so a successfully built instance always holds a non-null value. Renaming the key would require
 * changing it in all four methods together.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReimbursementDetailFragmentArgs(
    val reimbursementEntity: String
) : NavArgs {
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
        fun fromBundle(bundle: Bundle): ReimbursementDetailFragmentArgs {
            // The loader is set before the containsKey and getString calls so that they read with
            // this class's loader.
            bundle.setClassLoader(ReimbursementDetailFragmentArgs::class.java.getClassLoader())
            val __reimbursementEntity : String?
            if (bundle.containsKey("reimbursementEntity")) {
                __reimbursementEntity = bundle.getString("reimbursementEntity")
                // containsKey alone is not enough, because a key can be present and still map to
                // null.
                if (__reimbursementEntity == null) {
                    throw IllegalArgumentException("Argument \"reimbursementEntity\" is marked as non-null but was passed a null value.")
                }
            } else {
                // This runs when the key was never put at all, for example when the destination
                // was opened without arguments.
                throw IllegalArgumentException("Required argument \"reimbursementEntity\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementDetailFragmentArgs(__reimbursementEntity)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReimbursementDetailFragmentArgs {
            val __reimbursementEntity : String?
            if (savedStateHandle.contains("reimbursementEntity")) {
                // The generic get is typed as String? through the declared variable, and the null
                // check that follows narrows it to the constructor's non-null parameter.
                __reimbursementEntity = savedStateHandle["reimbursementEntity"]
                if (__reimbursementEntity == null) {
                    throw IllegalArgumentException("Argument \"reimbursementEntity\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reimbursementEntity\" is missing and does not have an android:defaultValue")
            }
            return ReimbursementDetailFragmentArgs(__reimbursementEntity)
        }
    }
}
