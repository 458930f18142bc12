/*
 * Drives a vet-payment request form for one animal. load fetches the country config, the CGU link
 * for the device locale and the animal. The mutable form properties re-run checkValidity on each
 * assignment, so the UI learns when submission is allowed. send resolves the clinic from the
 * prefixed code, checks its payvet eligibility and posts the clinic details for the user to
 * confirm. validateClinicInfo then submits the request. Calls must come in that order, because
 * send needs currentAnimalEntity from load and sets the contractId that the submission uses.
 */
package com.garrobex.payvet.presentation.form

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.model.ClinicEligibilityEntity
import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.common.domain.usecase.animal.FindAnimalByIdUseCase
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicXApiUseCase
import com.garrobex.common.utils.anonymize
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.payvet.domain.usecase.send_payvet_request.SendPayvetRequestUseCase
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loader, error and current-client state come from BaseViewModel's showLoaderLiveData,
 * showErrorLiveData, showErrorFragmentLiveData and currentClientLiveData, which this class posts
 * to or reads.
 */
class PayvetFormViewModel(
    private val findAnimalByIdUseCase: FindAnimalByIdUseCase,
    private val getClinicUseCase: GetClinicUseCase,
    private val getClinicXApiUseCase: GetClinicXApiUseCase,
    private val sendPayvetRequestUseCase: SendPayvetRequestUseCase,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getListAnimalUseCase: ListAnimalsUseCase,
    private val getPayvetElegibilityClientUseCase: GetPayvetElegibilityClientUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    /**
     * Holds the code without the country prefix, which getEligibleClinicId prepends. These setters
     * call checkValidity, which uses LiveData setValue, so they must be assigned on the main
     * thread.
     */
    var clinicCode: String = ""
        set(value) {
            field = value
            checkValidity()
        }
    val buttonsLiveData = MutableLiveData<ButtonsState>()
    var amount: Float? = null
        set(value) {
            field = value
            checkValidity()
        }
    /**
     * Filled by send from the animal's main contract and passed unchanged into the submission.
     */
    var contractId: String? = null
    var invoiceMandatory: Boolean = false
        set(value) {
            field = value
            checkValidity()
        }
    /**
     * Only the first file is submitted, and only when invoiceMandatory is true.
     */
    var invoice = listOf<File>()
        set(value) {
            field = value
            checkValidity()
        }
    /**
     * Only reassigning the list triggers checkValidity; adding to it in place does not.
     */
    var files: MutableList<File> = arrayListOf()
        set(value) {
            field = value
            checkValidity()
        }
    val allGoodLiveData = MutableLiveData<Boolean>()
    val imageOkLiveData = MutableLiveData<Boolean>()
    val oneShotLiveData = MutableLiveData<Action>()
    var currentAnimalEntity: AnimalEntity? = null
    val eligibleClinicLiveData = MutableLiveData<Boolean>()
    val unknowClinicLiveData = MutableLiveData<Boolean>()
    /**
     * Pairs the confirmed clinic with a display code built from a fixed literal plus clinicCode.
     */
    val infoClinicLiveData = MutableLiveData<Pair<ClinicEntity, String>>()
    val showPrefixLiveData = MutableLiveData<String>()
    val cguUrl = MutableLiveData<String>()
    val clientEligibilityLiveData: MutableLiveData<ClientEligibilityEntity> = MutableLiveData()

    fun load(animalId: String) {
        viewModelScope.launch {
            try {
                val appConfig = getCurrentConfigUseCase.execute()
                // A null config makes the !! throw, which lands in the catch below and surfaces as
                // an error.
                showPrefixLiveData.postValue(appConfig!!.payvetConfig.prefix)
                // Locale.toString yields a form such as fr_FR. If no account parameter has that
                // exact locale, cgu is null and null is posted.
                val currentLang = Locale.getDefault().toString()
                val cgu = appConfig
                    .envConfig
                    .accountParameters?.firstOrNull { it.locale == currentLang }
                    ?.payvetCGU
                cguUrl.postValue(cgu)
                currentAnimalEntity = findAnimalByIdUseCase.execute(animalId)
            } catch (e: Exception) {
                taggingPlan.error(Events.NoCategory.Empty)
                showErrorLiveData.postValue(e.toFailure())
            }
            // Runs after both the success and the failure path, so the loader always closes after
            // loading.
            showLoaderLiveData.postValue(false)
        }
    }

    fun checkValidity() {
        imageOkLiveData.value = invoice.isNotEmpty()

        // Example: code "123" with amount 0f gives false. Amount 12.5 with an empty invoice gives
        // false when invoiceMandatory is true and true when it is false.
        allGoodLiveData.value = clinicCode.isNotEmpty() &&
            (amount != null && amount!! > 0f) && !(invoice.isEmpty() && invoiceMandatory)
    }

    fun send() {
        showLoaderLiveData.postValue(true)
        currentAnimalEntity?.let { _currentAnimalEntity ->
            contractId = _currentAnimalEntity.contracts.first { it.main }.id
            viewModelScope.launch {
                // A null result means getEligibleClinicId has already posted the eligibility or
                // unknown-clinic flag and hidden the loader.
                val id = getEligibleClinicId() ?: return@launch
                // A second lookup by the eligible clinic's id fetches full clinic details. If
                // nothing is found, the loader is hidden and the flow stops without any message.
                val clinicXApi = getClinicXApiUseCase.execute(id.id) ?: run {
                    showLoaderLiveData.postValue(false)
                    return@launch
                }
                // The screen shows this for confirmation and then calls validateClinicInfo with
                // the clinic.
                infoClinicLiveData.postValue(Pair(clinicXApi, "CVFR${clinicCode}"))
                showLoaderLiveData.postValue(false)
            }
        }
    }

    fun validateClinicInfo(clinic: ClinicEntity) {
        showLoaderLiveData.postValue(true)
        viewModelScope.launch {
            sendPayvetRequest(clinic)
        }
    }

    /**
     * Returns the clinic only when it exists and is payvet-eligible. On an unknown clinic, an
     * ineligible clinic or an exception, it posts the matching flag, hides the loader and returns
     * null.
     */
    private suspend fun getEligibleClinicId(): ClinicEligibilityEntity? {
        val config = getCurrentConfigUseCase.execute()
        var clinic: ClinicEligibilityEntity? = null
        try {
            // The lookup key is the config prefix plus the typed code: prefix "AB" and code "123"
            // query "AB123".
            clinic = getClinicUseCase.execute(config!!.payvetConfig.prefix + clinicCode)
            clinic?.let {
                return if (it.payvetEligible) {
                    eligibleClinicLiveData.postValue(true)
                    unknowClinicLiveData.postValue(false)
                    it
                } else {
                    eligibleClinicLiveData.postValue(false)
                    showLoaderLiveData.postValue(false)
                    null
                }
            } ?: run {
                unknowClinicLiveData.postValue(true)
                showLoaderLiveData.postValue(false)
                return null
            }
        } catch (t: Exception) {
            // Values are stringified by mapValues, so a missing client or clinic id is logged as
            // the text "null". The animal id is anonymized first.
            taggingPlan.error(
                Events.NoCategory.Empty,
                params = mapOf(
                    "client_id" to currentClientLiveData.value?.id,
                    "clinic_id" to clinic?.id,
                    "animal_id" to currentAnimalEntity?.id.toString().anonymize(context),
                    "clinic_code" to "${config?.payvetConfig?.prefix}${clinicCode}"
                ).mapValues { it.value.toString() }
            )

            unknowClinicLiveData.postValue(true)
            showLoaderLiveData.postValue(false)
            return null
        }
    }

    private suspend fun sendPayvetRequest(clinic: ClinicEntity) {
        showLoaderLiveData.postValue(true)
        try {
            // Every field of the request is taken from the current form state, not from arguments.
            sendPayvetRequestUseCase.execute(
                SendPayvetRequestUseCase.Param(
                    contractId,
                    clinic.id,
                    amount,
                    if (invoiceMandatory) invoice[0] else null,
                    files
                )
            )
            // On success, a single Finish action tells the screen to close.
            oneShotLiveData.postValue(Action.Finish)
        } catch (ex: Exception) {
            Timber.e(ex)
            // On failure, the client's whole animal list is gathered so the error event can
            // describe eligibility and identification across all animals.
            val animals = getListAnimalUseCase.execute()
            val currentClient = currentClientLiveData.value
            // Keeps animals with no payvet-eligible contract at all.
            val noEligibility = animals.filter {
                it.contracts.none { it.payvetEligible }
            }
            // Identified and unidentified animals are split by a non-empty or empty
            // identification. An animal whose identification is null falls into neither list.
            val identificationValide = animals.filter {
                it.identification?.isNotEmpty() == true
            }
            val identificationNoValide = animals.filter {
                it.identification?.isEmpty() == true
            }
            taggingPlan.error(
                Events.NoCategory.Empty,
                params = mapOf(
                    "client_id" to currentClient?.id,
                    "has_email" to !currentClient?.email.isNullOrEmpty(),
                    "has_phone" to (!currentClient?.cellphone.isNullOrEmpty() || !currentClient?.telephone.isNullOrEmpty()),
                    "payvet_subscription_date" to currentClient?.payvetSubscriptionDate,
                    "inegibility_animals_ids" to noEligibility.map { it.id }.anonymize(context),
                    "identified_animals_ids" to identificationValide.map { it.id }.anonymize(context),
                    "no_identified_animals_ids" to identificationNoValide.map { it.id }.anonymize(context)

                ).mapValues { it.value.toString() }
            )
            // Unlike load, this failure is shown through the fragment-level error channel.
            showErrorFragmentLiveData.postValue(ex.toFailure())
            showLoaderLiveData.postValue(false)
        }
    }

    fun getPayvetEligilityClient() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            // The loader is shown while the client's payvet eligibility is fetched and hidden once
            // the result has been posted.
            clientEligibilityLiveData.postValue(getPayvetElegibilityClientUseCase.execute())
            showLoaderLiveData.postValue(false)
        }
    }

    /**
     * One-shot navigation events sent through oneShotLiveData.
     */
    sealed class Action {
        object Finish : Action()
    }

    sealed class ButtonsState {
        data object InvalidStep : ButtonsState()
        data object ValidStep : ButtonsState()
    }
}
