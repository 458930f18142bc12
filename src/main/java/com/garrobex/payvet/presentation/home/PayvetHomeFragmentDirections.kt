/*
 * Builds NavDirections for the three actions leaving the home fragment. The constructor is
 * private, so the companion factories are the only entry point. The choose-animal action carries
 * no arguments, while the guide and form actions put animalId and animalName into a Bundle.
 */
package com.garrobex.payvet.presentation.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.payvet.R

class PayvetHomeFragmentDirections private constructor() {
  companion object {
    fun actionPayvetHomeFragmentToPayvetChooseAnimalFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_payvetHomeFragment_to_payvetChooseAnimalFragment)

    fun actionPayvetHomeFragmentToPayvetGuideFragment(animalId: String, animalName: String):
        NavDirections = ActionPayvetHomeFragmentToPayvetGuideFragment(animalId, animalName)

    fun actionPayvetHomeFragmentToPayvetFormFragment(animalId: String, animalName: String):
        NavDirections = ActionPayvetHomeFragmentToPayvetFormFragment(animalId, animalName)
  }

  private data class ActionPayvetHomeFragmentToPayvetGuideFragment(
      val animalId: String,
      val animalName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_payvetHomeFragment_to_payvetGuideFragment

    /**
     * A new Bundle is built on each read. The destination must use the same keys, so ("7", "Rex")
     * arrives as animalId=7 and animalName=Rex.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animalId", animalId)
         result.putString("animalName", animalName)
        return result
      }
  }

  private data class ActionPayvetHomeFragmentToPayvetFormFragment(
      val animalId: String,
      val animalName: String
  ) : NavDirections {
    /**
     * Uses the same argument keys as the guide action; only the action id differs.
     */
    override val actionId: Int = R.id.action_payvetHomeFragment_to_payvetFormFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animalId", animalId)
        result.putString("animalName", animalName)
        return result
      }
  }
}
