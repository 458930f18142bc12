/*
 * Carries the single required contractId navigation argument for the error screen and converts it
 * to and from a Bundle or a SavedStateHandle under the same "contractId" key. The companion
 * readers throw IllegalArgumentException when the key is absent or holds null, so any instance
 * they return has a non-null id.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PayvetErrorFragmentArgs(
  val contractId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("contractId", this.contractId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("contractId", this.contractId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PayvetErrorFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = PayvetErrorFragmentArgs::class.java.classLoader
      // Declared nullable because getString can return null even when the key is present; the null
      // check below narrows it before construction.
      val __contractId : String?
      if (bundle.containsKey("contractId")) {
        __contractId = bundle.getString("contractId")
        if (__contractId == null) {
          throw IllegalArgumentException("Argument \"contractId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contractId\" is missing and does not have an android:defaultValue")
      }
      return PayvetErrorFragmentArgs(__contractId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PayvetErrorFragmentArgs {
      // Mirrors fromBundle but needs no class loader, since the handle holds values directly
      // rather than in parcelled form.
      val __contractId : String?
      if (savedStateHandle.contains("contractId")) {
        __contractId = savedStateHandle["contractId"]
        if (__contractId == null) {
          throw IllegalArgumentException("Argument \"contractId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contractId\" is missing and does not have an android:defaultValue")
      }
      return PayvetErrorFragmentArgs(__contractId)
    }
  }
}
