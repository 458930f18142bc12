/*
 * Backs the sponsorship screen: it checks the sponsorship request form, loads and filters the
 * client's referrals, sends new requests, finds the privacy policy link and stores the skip-guide
 * choice. The form fields re-check validity on every assignment and publish the result through
 * allGoodLiveData. The referral list is loaded by hardReload, which calls getReferrals, which
 * calls generateReferralList. Sending a request also starts a reload of the "referral" list. Work
 * that may fail publishes its failure through the inherited error LiveData rather than throwing.
 */
package com.garrobex.sponsorship.presentation.viewmodel

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.sponsorship.domain.model.AppReferralEntity
import com.garrobex.sponsorship.domain.usecase.get_referrals.GetReferralsUseCase
import com.garrobex.sponsorship.domain.usecase.save_skip_guide.SaveSkipSponsorshipGuideUseCase
import com.garrobex.sponsorship.domain.usecase.send_sponsorship_request.SendSponsorshipRequestUseCase
import com.garrobex.sponsorship.presentation.list.SponsorshipReferralAdapter
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import java.util.Locale
import kotlinx.coroutines.launch

class SponsorshipViewModel(
    private val configUseCase: GetCurrentConfigUseCase,
    private val saveSkipSponsorshipGuideUseCase: SaveSkipSponsorshipGuideUseCase,
    private val getReferralsUseCase: GetReferralsUseCase,
    private val getCurrentClientUseCase: GetCurrentClientUseCase,
    private val sendSponsorshipRequestUseCase: SendSponsorshipRequestUseCase,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    companion object {
        /**
         * Status keys compared against AppReferralEntity.status. SUBSCRIBED decides which list a
         * referral goes to.
         */
        const val SUBSCRIBED = "sponsorship_status_subscribed"
        const val PROSPECT = "sponsorship_status_prospect"
        const val INVITED = "sponsorship_status_invited"
    }

    val skipGuideData = MutableLiveData<Boolean>()
    val referralsLiveData = MutableLiveData<List<SponsorshipReferralAdapter.Cell>>()
    val allGoodLiveData = MutableLiveData<Boolean>()
    val showPopupSuccess = MutableLiveData<Boolean>()
    val showPrivacyUrl = MutableLiveData<String>()

    /**
     * Each setter calls checkValidity, so allGoodLiveData follows every change to the three form
     * fields.
     */
    var lastName: String = ""
        set(value){
            field = value
            checkValidity()
        }
    var firstName: String = ""
        set(value){
            field = value
            checkValidity()
        }
    var email: String = ""
        set(value){
            field = value
            checkValidity()
        }

    fun checkValidity() {
        val isValid = lastName.trim().isNotEmpty() && firstName.trim().isNotEmpty() && email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // This uses a direct value assignment instead of postValue, so the setters must be called
        // on the main thread.
        allGoodLiveData.value = isValid
    }

    fun setSkipGuide(hide: Boolean) {
        try {
            // The new value is posted only if saving succeeds, so on an exception skipGuideData
            // keeps its old value.
            saveSkipSponsorshipGuideUseCase.execute(hide)
            skipGuideData.postValue(hide)
        } catch (e: Exception) {
            showErrorLiveData.postValue(e.toFailure())
        }
    }

    /**
     * Get referrals for the current client.
     *
     * @param type "referral" or "sponsored"
     */
    private fun getReferrals(type: String) {
        viewModelScope.launch {
            currentClient = getCurrentClientUseCase.execute()
            try {
                // Shows the loader and clears any previous empty state before the fetch.
                showLoaderLiveData.postValue(true)
                showEmptyStateLiveData.postValue(false)

                // Passes forceRefresh = true on every call.
                val referrals = getReferralsUseCase.execute(
                    forceRefresh = true,
                    clientId = currentClient?.id.toString()
                )

                val listCells = generateReferralList(referrals, type)

                // An empty result still posts an empty list, so any old cells are replaced.
                if (listCells.isEmpty()) showEmptyStateLiveData.postValue(true)

                referralsLiveData.postValue(listCells)
                showLoaderLiveData.postValue(false)
            } catch (error: Exception) {
                showLoaderLiveData.postValue(false)
                showEmptyStateLiveData.postValue(true)
                showErrorLiveData.postValue(error.toFailure())
            }
        }
    }

    /**
     * Example with statuses [SUBSCRIBED, INVITED, null]: "referral" gives two cells, with null
     * shown as "reimbursement_canceled", and "sponsored" gives one cell. Any other type gives an
     * empty list, which getReferrals shows as the empty state.
     */
    private fun generateReferralList(referrals: List<AppReferralEntity>, type: String): List<SponsorshipReferralAdapter.Cell> {
        val cells = arrayListOf<SponsorshipReferralAdapter.Cell>()

        for (referral in referrals) {
            if (type == "referral") {
                if (referral.status != SUBSCRIBED) {
                    //Referral list display all sponsorship requests except Subscribed
                    cells.add(SponsorshipReferralAdapter.Cell(
                        fullName = referral.fullName,
                        email = referral.email,
                        status = referral.status ?: "reimbursement_canceled"
                    ))
                }
            } else if (type == "sponsored") {
                //Sponsored list display only subscribed sponsorship requests
                if (referral.status == SUBSCRIBED) {
                    cells.add(SponsorshipReferralAdapter.Cell(
                        fullName = referral.fullName,
                        email = referral.email,
                        status = referral.status
                    ))
                }
            }
        }

        return cells
    }

    /**
     * This is the only public way to call getReferrals.
     */
    fun hardReload(type: String) {
        getReferrals(type = type)
    }

    fun getPrivacyUrl() {
        viewModelScope.launch {
            try {
                val result = configUseCase.execute()
                // Gives a form such as "fr_FR". It must exactly equal an entry's locale, or null
                // is posted.
                val language = Locale.getDefault().toString()
                val privacyUrl = result?.envConfig?.accountParameters?.firstOrNull { it.locale == language }?.privacyPolicyUrl

                showPrivacyUrl.postValue(privacyUrl)
            } catch (error: Exception) {
                showErrorLiveData.postValue(error.toFailure())
            }
        }
    }

    fun sendSponsorshipRequest() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                // The client is read again on each send. If it is null, the !! throws inside the
                // try and is reported like any other failure.
                currentClient = getCurrentClientUseCase.execute()

                val param = SendSponsorshipRequestUseCase.Param(
                    sponsor_id = currentClient!!.id.toInt(),
                    last_name = lastName,
                    first_name = firstName,
                    email = email,
                    brand = null
                )
                sendSponsorshipRequestUseCase.execute(param)
                // Starts a separate coroutine and does not wait for it, so the success popup can
                // appear before the list is refreshed.
                hardReload(type = "referral")

                showPopupSuccess.postValue(true)
            } catch (error: Exception) {
                showErrorLiveData.postValue(error.toFailure())
                // An error event is tagged only on failure. A successful send is not tagged here.
                taggingPlan.error(Events.SponsorshipEvent.SponsorshipRequestFailure)
            }
            // Placed after the try/catch so the loader is hidden whether the send succeeds or
            // fails.
            showLoaderLiveData.postValue(false)
        }
    }
}
