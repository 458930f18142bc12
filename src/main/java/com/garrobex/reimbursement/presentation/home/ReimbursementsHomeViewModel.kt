/*
 * Drives the reimbursements home screen. On creation it reads the app config and decides which
 * payvet and sponsorship header parts, payvet button, caresheet entry and one-shot payvet dialog
 * to show, posting each choice to LiveData the screen observes. loadReimbursements fetches the
 * list for the chosen animal's first contract and the current client, publishes the count through
 * a StateFlow, and may start an in-app review check. checkEligibility and
 * getDisplayPayvetCGUUpdates run when the screen asks for them. The loader, empty, error and
 * current animal and client state used throughout is not declared here and comes through
 * BaseViewModel.
 */
package com.garrobex.reimbursement.presentation.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.GetDisplayPayvetCGUUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.domain.usecase.ShowReviewDialogUseCase
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ReimbursementsHomeViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getCurrentClientUseCase: GetCurrentClientUseCase,
    private val listReimbursementsUseCase: ListReimbursementsUseCase,
    private val showReviewDialogUseCase: ShowReviewDialogUseCase,
    private val settingsRepository: SettingsRepository,
    private val getPayvetDialogHasBeenDisplayedUseCase: GetPayvetDialogHasBeenDisplayedUseCase,
    private val getSkipSponsorshipGuideUseCase: GetSkipSponsorshipGuideUseCase,
    private val getDisplayPayvetCGUUseCase: GetDisplayPayvetCGUUseCase,
    private val getPayvetElegibilityClientUseCase: GetPayvetElegibilityClientUseCase,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    /**
     * Set once a review dialog has been requested, so later reimbursement loads skip the review
     * check.
     */
    var reviewHasBeenVisible: Boolean = false

    /**
     * Counts finished header parts; headerIsLoaded posts headerLoaded only when this reaches
     * exactly 2.
     */
    var headerCount: Int = 0
    val showEmptyDeadLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val showPayvetHeader: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val showSponsorshipHeader: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val showPayvetButton: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val showOneShotDialogPayvetLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val showCaresheet: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    var showReviewDialog = MutableLiveData<Boolean>()
    var headerLoaded = MutableLiveData<Boolean>()
    val payvetEligibilityLiveData: MutableLiveData<ClientEligibilityEntity> by lazy { MutableLiveData() }

    /**
     * Holds the size of the last loaded reimbursement list and stays 0 until a load succeeds.
     */
    private val _reimbursementsNumber = MutableStateFlow(0)
    internal val reimbursementsNumber: StateFlow<Int> = _reimbursementsNumber.asStateFlow()

    private val _displayPayvetCGU = MutableStateFlow(false)
    internal val displayPayvetCGU: StateFlow<Boolean> = _displayPayvetCGU.asStateFlow()

    init {
        loadConfig()
    }

    /**
     * Runs the use case on viewModelScope and stores its result as the new CGU flag.
     */
    internal fun getDisplayPayvetCGUUpdates() {
        viewModelScope.launch {
            _displayPayvetCGU.update {
                getDisplayPayvetCGUUseCase.execute()
            }
        }
    }

    fun loadConfig() {
        viewModelScope.launch {
            try {
                val appConfig = getCurrentConfigUseCase.execute()
                // Launches its own coroutine, so the one-shot dialog check runs beside the header
                // loading rather than before it.
                oneShotDialogEnabled()
                // With a null config nothing is posted for the headers or the caresheet, and
                // headerLoaded is never set.
                appConfig?.let {
                    loadPayvetInfo(it)
                    showCaresheet.postValue(appConfig.caresheetEnabled)
                    loadSponsorshipInfo(it)
                }
            } catch (exception: Exception) {
                showErrorLiveData.postValue(exception.toFailure())
            }
        }
    }

    // The header is ready once both the payvet and the sponsorship parts are loaded
    private fun headerIsLoaded() {
        // Example: loadPayvetInfo brings the count to 1 and loadSponsorshipInfo brings it to 2, so
        // true is posted. A second loadConfig pushes it to 3 and 4, and nothing is posted again.
        headerCount++
        if (headerCount == 2) {
            headerLoaded.postValue(true)
        }
    }

    private suspend fun loadPayvetInfo(appConfig: AppConfig) {
        // Payvet applies only to the france and belgique variants with payvet enabled. In every
        // other case both payvet views are hidden, and the part still counts toward the header.
        if (!appConfig.payvetConfig.enabled || (appConfig.variant != "france" && appConfig.variant != "belgique")) {
            showPayvetButton.postValue(false)
            showPayvetHeader.postValue(false)
            headerIsLoaded()
            return
        }
        val client = getCurrentClientUseCase.execute()
        // With no client or no subscription date, the header is shown to invite the client in.
        // Subscribed clients get the button instead.
        if (client?.payvetSubscriptionDate == null) {
            showPayvetHeader.postValue(true)
            showPayvetButton.postValue(false)
        } else {
            showPayvetButton.postValue(true)
            showPayvetHeader.postValue(false)
        }
        headerIsLoaded()
    }

    private suspend fun loadSponsorshipInfo(appConfig: AppConfig) {
        if (appConfig.sponsorship) {
            // The sponsorship header is shown unless the skip-guide setting is true.
            showSponsorshipHeader.postValue(!getSkipSponsorshipGuideUseCase.execute())
        } else {
            showSponsorshipHeader.postValue(false)
        }
        headerIsLoaded()
    }

    fun loadReimbursements(forceRefresh: Boolean, animal: AnimalEntity?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Asking again for the same animal without forceRefresh does nothing. A null animal
            // matches a null current animal in the same way.
            if (currentAnimal == animal && !forceRefresh) {
                return@launch
            }
            try {
                showLoaderLiveData.postValue(true)
                showEmptyStateLiveData.postValue(false)
                showEmptyDeadLiveData.postValue(false)

                // The animal is recorded before the fetch, so even a failed load makes it current,
                // and a later call for it returns early unless forceRefresh is set.
                currentAnimal = animal
                currentClient = getCurrentClientUseCase.execute()

                if (animal != null && currentClient != null && currentAnimal != null) {
                    // Uses only the animal's first contract. An animal with no contracts makes
                    // first() throw, and the catch then shows the dead empty state.
                    val reimbursements = listReimbursementsUseCase
                        .execute(forceRefresh, currentAnimal!!.contracts.first().id, currentClient!!.id)
                    _reimbursementsNumber.update { reimbursements.size }
                    // Starts the review check only while no review dialog has been requested yet.
                    if (!reviewHasBeenVisible) checkIfNeedReview(reimbursements)
                }
                showLoaderLiveData.postValue(false)
            } catch (exception: Exception) {
                showLoaderLiveData.postValue(false)
                showEmptyDeadLiveData.postValue(true)
                showErrorLiveData.postValue(exception.toFailure())
            }
        }
    }

    /**
     * Reads the config and the launch counter, then lets ShowReviewDialogUseCase decide. Failures
     * are only logged, so the list itself is unaffected.
     */
    private fun checkIfNeedReview(reimbursements: List<AppReimbursementEntity>) {
        viewModelScope.launch {
            try {
                val appConfig = getCurrentConfigUseCase.execute()
                val launchCounter = settingsRepository.launchCounter()
                appConfig?.let { config ->
                    val needReview = showReviewDialogUseCase.execute2(
                        config.envConfig.inAppReview,
                        reimbursements,
                        launchCounter
                    )
                    // Only a true answer locks out further checks. A false answer is still posted.
                    if (needReview) reviewHasBeenVisible = true
                    showReviewDialog.postValue(needReview)
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    fun oneShotDialogEnabled() {
        viewModelScope.launch {
            try {
                val config = getCurrentConfigUseCase.execute()
                // && binds tighter than ||, so this reads (neither france nor belgique) or payvet
                // disabled. A null config fails both variant tests and posts false before
                // payvetConfig is read.
                if (config?.variant != "france" && config?.variant != "belgique" || !config.payvetConfig.enabled) {
                    showOneShotDialogPayvetLiveData.postValue(false)
                    return@launch
                }
                // The dialog is shown only while it has not been displayed before.
                showOneShotDialogPayvetLiveData.postValue(!getPayvetDialogHasBeenDisplayedUseCase.execute())
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    fun checkEligibility() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                val result = getPayvetElegibilityClientUseCase.execute()
                payvetEligibilityLiveData.postValue(result)
                // Ineligible results are tagged with contact flags from the current client
                // LiveData and the ineligible contracts.
                if (result.isEligible.not()) {
                    taggingPlan.tap(Events.NoCategory.Empty,
                        mapOf("client_id" to currentClientLiveData.value?.id,
                            "has_email" to currentClientLiveData.value?.email.isNullOrEmpty().not(),
                            "has_phone" to (currentClientLiveData.value?.cellphone.isNullOrEmpty()
                                .not() || currentClientLiveData.value?.telephone.isNullOrEmpty()
                                .not()),
                            "payvet_subscription_date" to currentClientLiveData.value?.payvetSubscriptionDate,
                            "inegibility_animals_ids" to result.ineligibleContracts) as Map<String, Any>)
                    showLoaderLiveData.postValue(false)
                }
            } catch (exception: Exception) {
                taggingPlan.error(Events.NoCategory.Empty)
                showErrorLiveData.postValue(exception.toFailure())
                showLoaderLiveData.postValue(false)
            }
            // Runs after both the success path and the catch, so the loader is always cleared,
            // including for eligible clients.
            showLoaderLiveData.postValue(false)
        }
    }
}
