/*
 * Gives the contract list screen a single factory that packs an animal id, an animal name and a
 * hide-back flag into a navigation action to the contract detail screen. The private NavDirections
 * data class holds these values.
 */
package com.garrobex.account.presentation.contracts_list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class ContractsListFragmentDirections private constructor() {
  private data class ActionContractFragmentToContractDetailFragment(
    public val animalId: String,
    public val animalName: String,
    public val hideBack: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_contractFragment_to_contractDetailFragment

    /**
     * Each read creates a fresh Bundle with two strings and one Boolean under fixed keys. hideBack
     * is false unless the caller sets it.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animalId", this.animalId)
        result.putString("animalName", this.animalName)
        result.putBoolean("hideBack", this.hideBack)
        return result
      }
  }

  public companion object {
    public fun actionContractFragmentToContractDetailFragment(
      animalId: String,
      animalName: String,
      hideBack: Boolean = false,
    ): NavDirections = ActionContractFragmentToContractDetailFragment(animalId, animalName, hideBack)
  }
}
