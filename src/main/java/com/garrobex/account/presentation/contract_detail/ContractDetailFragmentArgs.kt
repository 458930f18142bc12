/*
 * Holds the navigation arguments for the contract detail screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys animalId, animalName and hideBack. animalId and
 * animalName are required and non-null: both readers throw IllegalArgumentException when either
 * key is absent or holds null. hideBack defaults to false when its key is missing. A null hideBack
 * is rejected only by the SavedStateHandle reader, since Bundle.getBoolean returns a primitive.
 */
package com.garrobex.account.presentation.contract_detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContractDetailFragmentArgs(
  val animalId: String,
  val animalName: String,
  val hideBack: Boolean = false
) : NavArgs {
  /**
   * These key strings must match the ones fromBundle looks up, or reading the bundle back throws
   * for the missing required keys.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("animalId", this.animalId)
    result.putString("animalName", this.animalName)
    result.putBoolean("hideBack", this.hideBack)
    return result
  }

  /**
   * Writes the same three keys that fromSavedStateHandle reads, so a round trip keeps all three
   * values.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["animalId"] = this.animalId
    result["animalName"] = this.animalName
    result["hideBack"] = this.hideBack
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContractDetailFragmentArgs {
      // The class loader is set before any read, so that values held in the bundle can be
      // unparceled with this module's classes.
      bundle.classLoader = ContractDetailFragmentArgs::class.java.classLoader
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
      val __hideBack : Boolean
      if (bundle.containsKey("hideBack")) {
        // getBoolean returns false rather than null when the stored value is not a boolean, so no
        // null check is needed here.
        __hideBack = bundle.getBoolean("hideBack")
      } else {
        __hideBack = false
      }
      return ContractDetailFragmentArgs(__animalId, __animalName, __hideBack)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContractDetailFragmentArgs {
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
      val __hideBack : Boolean?
      if (savedStateHandle.contains("hideBack")) {
        __hideBack = savedStateHandle["hideBack"]
        if (__hideBack == null) {
          throw IllegalArgumentException("Argument \"hideBack\" of type boolean does not support null values")
        }
      } else {
        // A missing hideBack falls back to false, matching the constructor default and the Bundle
        // reader.
        __hideBack = false
      }
      return ContractDetailFragmentArgs(__animalId, __animalName, __hideBack)
    }
  }
}
