/*
 * Builds the NavDirections for the two exits from the animal chooser: one to the guide screen and
 * one to the form screen. Each carries the chosen animal's id and name. The nested classes are
 * private, so callers can reach them only through the companion factories, which return the plain
 * NavDirections interface.
 */
package com.garrobex.payvet.presentation.animal_selection

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.garrobex.payvet.R

public class PayvetChooseAnimalFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same animalId and animalName are equal.
   */
  private data class ActionPayvetChooseAnimalFragmentToPayvetGuideFragment(
    public val animalId: String,
    public val animalName: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_payvetChooseAnimalFragment_to_payvetGuideFragment

    /**
     * Builds a fresh Bundle on every access. The keys "animalId" and "animalName" must match what
     * the destination reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("animalId", this.animalId)
        result.putString("animalName", this.animalName)
        return result
      }
  }

  /**
   * Carries the same arguments as the guide action and differs only in actionId. Which factory the
   * caller picks decides the destination.
   */
  private data class ActionPayvetChooseAnimalFragmentToPayvetFormFragment(
    public val animalId: String,
    public val animalName: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_payvetChooseAnimalFragment_to_payvetFormFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("animalId", this.animalId)
        result.putString("animalName", this.animalName)
        return result
      }
  }

  /**
   * Both factories take identical parameters, so swapping one call for the other changes only the
   * target screen.
   */
  public companion object {
    public fun actionPayvetChooseAnimalFragmentToPayvetGuideFragment(animalId: String,
        animalName: String): NavDirections =
        ActionPayvetChooseAnimalFragmentToPayvetGuideFragment(animalId, animalName)

    public fun actionPayvetChooseAnimalFragmentToPayvetFormFragment(animalId: String,
        animalName: String): NavDirections =
        ActionPayvetChooseAnimalFragmentToPayvetFormFragment(animalId, animalName)
  }
}
