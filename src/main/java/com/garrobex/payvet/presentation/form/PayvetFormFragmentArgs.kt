/*
 * Holds the form screen's two required string arguments, animalId and animalName. It writes them
 * to, and reads them from, either a Bundle or a SavedStateHandle under the same keys. Both readers
 * check animalId first and throw IllegalArgumentException on the first key that is missing or
 * holds null, so no instance is ever built from partial input. The writers always store both keys,
 * so their output reads back with the matching factory.
 */
package com.garrobex.payvet.presentation.form

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PayvetFormFragmentArgs(
    val animalId: String,
    val animalName: String
) : NavArgs {

    /** @return [PayvetFormFragmentArgs] converted to [Bundle] */
    fun toBundle(): Bundle {
        // These keys must match the strings the two factories read; renaming one side makes
        // reading fail with the missing-argument error.
        return Bundle().apply {
            putString("animalId", animalId)
            putString("animalName", animalName)
        }
    }

    /** @return [PayvetFormFragmentArgs] converted to [SavedStateHandle] */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("animalId", animalId)
            set("animalName", animalName)
        }
    }

    companion object {
        /**
         * @param bundle Bundle containing the argument values.
         * @return [PayvetFormFragmentArgs] containing the argument values retrieved
         * from the provided [Bundle] object.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayvetFormFragmentArgs {
            // The class loader is set before any read so the bundle uses this class's loader when
            // it unpacks its values.
            bundle.classLoader = PayvetFormFragmentArgs::class.java.classLoader
            // containsKey tells an absent key apart from a key stored as null. A bundle without
            // "animalId" gets the missing-argument message; a bundle mapping "animalId" to null
            // gets the non-null message.
            val __animalId : String?
            if (bundle.containsKey("animalId")) {
                __animalId = bundle.getString("animalId")
                if (__animalId == null) {
                    throw IllegalArgumentException("Argument \"animalId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"animalId\" is missing and does not have an android:defaultValue")
            }
            val __animalName : String?
            if (bundle.containsKey("animalName")) {
                __animalName = bundle.getString("animalName")
                if (__animalName == null) {
                    throw IllegalArgumentException("Argument \"animalName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"animalName\" is missing and does not have an android:defaultValue")
            }
            // Both values are known non-null here because each null path threw above.
            return PayvetFormFragmentArgs(__animalId, __animalName)
        }

        /**
         * @param savedStateHandle SavedStateHandle containing the argument values
         * @return [PayvetFormFragmentArgs] containing the argument values retrieved
         * from the provided [SavedStateHandle] object.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PayvetFormFragmentArgs {
            // Runs the same two checks as fromBundle, in the same order, against the handle; there
            // is no class-loader step.
            val __animalId : String?
            if (savedStateHandle.contains("animalId")) {
                __animalId = savedStateHandle["animalId"]
                if (__animalId == null) {
                    throw IllegalArgumentException("Argument \"animalId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"animalId\" is missing and does not have an android:defaultValue")
            }
            val __animalName : String?
            if (savedStateHandle.contains("animalName")) {
                __animalName = savedStateHandle["animalName"]
                if (__animalName == null) {
                    throw IllegalArgumentException("Argument \"animalName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"animalName\" is missing and does not have an android:defaultValue")
            }
            return PayvetFormFragmentArgs(__animalId, __animalName)
        }
    }
}
