/*
 * Moves the two required string arguments, animal id and animal name, between a typed object and
 * either a Bundle or a SavedStateHandle. The writers and the readers use the same keys, "animalId"
 * and "animalName", so renaming a key on only one side breaks the round trip. Both readers throw
 * IllegalArgumentException when a key is absent or holds null, so every instance they return has
 * two non-null strings.
 */
package com.garrobex.payvet.presentation.guide

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class PayvetGuideFragmentArgs(
  public val animalId: String,
  public val animalName: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("animalId", this.animalId)
    result.putString("animalName", this.animalName)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["animalId"] = this.animalId
    result["animalName"] = this.animalName
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PayvetGuideFragmentArgs {
      // The class loader is set before any read so the bundle can unparcel its contents with this
      // module's classes.
      bundle.setClassLoader(PayvetGuideFragmentArgs::class.java.classLoader)
      val __animalId : String?
      if (bundle.containsKey("animalId")) {
        // getString returns null both for a stored null and for a value of another type under this
        // key, and either case ends in the non-null error below.
        __animalId = bundle.getString("animalId")
        if (__animalId == null) {
          throw IllegalArgumentException("Argument \"animalId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle holding only "animalName", for example, fails here before animalName is looked
        // at.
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
      return PayvetGuideFragmentArgs(__animalId, __animalName)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PayvetGuideFragmentArgs {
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
      // Both values are checked non-null by this point, so they can be passed to the non-null
      // constructor.
      return PayvetGuideFragmentArgs(__animalId, __animalName)
    }
  }
}
