/*
 * Builds the navigation request that leads from the guide to the form screen. The companion
 * factory wraps the two strings in a private data class. Its actionId names the navigation action,
 * and its arguments getter packs both strings into a new Bundle on every read, under the keys
 * PayvetGuideFragmentArgs expects.
 */
package com.garrobex.payvet.presentation.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garrobex.payvet.R

public class PayvetGuideFragmentDirections private constructor() {
  private data class ActionPayvetGuideFragmentToPayvetFormFragment(
    public val animalId: String,
    public val animalName: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_payvetGuideFragment_to_payvetFormFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animalId", this.animalId)
        result.putString("animalName", this.animalName)
        return result
      }
  }

  public companion object {
    public fun actionPayvetGuideFragmentToPayvetFormFragment(animalId: String, animalName: String):
        NavDirections = ActionPayvetGuideFragmentToPayvetFormFragment(animalId, animalName)
  }
}
