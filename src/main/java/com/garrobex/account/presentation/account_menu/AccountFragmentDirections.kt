/*
 * Builds the navigation directions for leaving the account screen. Each companion function returns
 * a NavDirections tied to one action id from the shared commonui resources. Most routes carry no
 * arguments and use ActionOnlyNavDirections. The contract detail route goes through a private data
 * class instead, which packs the animal id, name and hideBack flag into a Bundle when its
 * arguments are read. Callers hand the result to a NavController navigate call.
 */
package com.garrobex.account.presentation.account_menu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

/**
 * The private constructor means nothing creates instances; every route is reached through the
 * companion object.
 */
class AccountFragmentDirections private constructor() {
  public companion object {
    public fun actionAccountFragmentToServicesListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_servicesListFragment)

    public fun actionAccountFragmentToContractFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_contractFragment)

    /**
     * Both strings are required and non-null. Leaving out hideBack puts false into the bundle.
     */
    public fun actionAccountFragmentToContractDetailFragment(
      animalId: String,
      animalName: String,
      hideBack: Boolean = false,
    ): NavDirections = ActionAccountFragmentToContractDetailFragment(animalId, animalName,
        hideBack)

    public fun actionAccountFragmentToCoordinatesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_coordinatesFragment)

    public fun actionAccountFragmentToDeathRegistrationGuideFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_deathRegistrationGuideFragment)

    public fun actionAccountFragmentToLegalMentionsChoicesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_legalMentionsChoicesFragment)

    public fun actionAccountFragmentToSponsorshipHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_sponsorshipHomeFragment)

    public fun actionAccountFragmentToSponsorshipSlidesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_sponsorshipSlidesFragment)

    public fun actionAccountFragmentToIbanChangeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_ibanChangeFragment)

    public fun actionAccountFragmentToPrivacyListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_privacyListFragment)

    public fun actionAccountFragmentToSendDocumentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_sendDocumentFragment)

    public fun actionAccountFragmentToCognitoChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_CognitoChangePasswordFragment)
  }

  /**
   * Because this is a data class, two directions built with the same id, name and flag compare
   * equal.
   */
  private data class ActionAccountFragmentToContractDetailFragment(
    public val animalId: String,
    public val animalName: String,
    public val hideBack: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_accountFragment_to_contractDetailFragment

    /**
     * Each read builds a new Bundle, so changes made to one returned bundle never show up in later
     * reads. The three keys must match the argument names the destination declares.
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
}
