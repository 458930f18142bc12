/*
 * Backs a screen for editing a client's contact and address details. At creation it loads the app
 * config and the country list the config allows, and maps the current client into a
 * DisplayedClient whose country is an index into that list. Each assignment to modifiedClient
 * compares it with the displayed snapshot and runs the field checks to toggle the save button.
 * onSaveClicked then sends the edited values, with the index turned back into a country id, and
 * emits Finish on success.
 */
package com.garrobex.account.presentation.account_informations

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.common.domain.usecase.client.UpdateClientUseCase
import com.garrobex.common.domain.usecase.client.UpdateClientUseCaseImpl
import com.garrobex.common.domain.usecase.toolkit.GetCountriesUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountInformationsFragmentViewModel constructor(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val updateClientUseCase: UpdateClientUseCase
) : BaseViewModel() {
    /**
     * Form snapshot compared field by field; countryPosition is an index into countriesLiveData,
     * or -1 when the client's country is absent from that list.
     */
    data class DisplayedClient(
        val email: String?,
        val telephone: String?,
        val cellphone: String?,
        val streetNumber: String?,
        val address1: String?,
        val address2: String?,
        val postalCode: String?,
        val city: String?,
        val countryPosition: Int
    )

    /**
     * Screen modes pushed to the fragment through stateLiveData.
     */
    sealed class State {
        object MakeEditable : State()
        object OnFragmentReady : State()
    }

    /**
     * One-shot events; Finish is posted only after a successful update.
     */
    sealed class Action {
        object Finish : Action()
    }

    // Declared before the mapping below, which runs at once when the client is already known.
    val countriesLiveData: MutableLiveData<List<CountryEntity>> = MutableLiveData()
    val displayedClientLiveData: LiveData<DisplayedClient?> = currentClientLiveData.map {
        it?.let { toDisplayedClient(it) }
    }
    val stateLiveData: MutableLiveData<State> = MutableLiveData()
    val saveEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val oneShotLiveData: MutableLiveData<Action> = MutableLiveData()
    val screenLoaded: MutableLiveData<Boolean> = MutableLiveData()

    var config: AppConfig? = null

    /**
     * The setter re-evaluates the save button on every assignment, so the view must assign a fresh
     * copy rather than mutate fields.
     */
    var modifiedClient: DisplayedClient? = null
        set(value) {
            field = value
            isSaveButtonEnabled()
        }

    init {
        // Save starts disabled until a change passes all checks.
        saveEnabledLiveData.postValue(false)
        showLoaderLiveData.postValue(false)
        loadCountries()
    }

    fun onFragmentReady() {
        stateLiveData.value = State.OnFragmentReady
    }

    fun makeEditable() {
        stateLiveData.value = State.MakeEditable
    }

    /**
     * Returns one flag per rule, five in all; the caller enables save only when every flag is
     * true.
     */
    private fun checkAllGood(): List<Boolean> {
        val allGood = mutableListOf<Boolean>()

        //Type this field
        allGood.add(validate("email", modifiedClient?.email.toString()))

        //Validated only when typed
        allGood.add(if (modifiedClient?.telephone.toString().isNotBlank())
            validate("telephone", modifiedClient?.telephone.toString()) else true)

        //Validated only when typed
        allGood.add(if (modifiedClient?.cellphone.toString().isNotBlank())
            Regex("^\\+?[0-9]{8,11}$").matches(modifiedClient?.cellphone.toString()) else true)

        //Type at least one phone number
        allGood.add(if (modifiedClient?.cellphone.toString().isBlank())
            modifiedClient?.telephone.toString().isNotBlank() else true)

        //Type this field
        allGood.add(validate("postalCode", modifiedClient?.postalCode.toString()))

        return allGood
    }

    private fun toDisplayedClient(client: ClientEntity) = DisplayedClient(
        email = client.email,
        telephone = client.telephone,
        cellphone = client.cellphone,
        streetNumber = client.streetNumber,
        address1 = client.address1,
        address2 = client.address2,
        postalCode = client.postalCode,
        city = client.city,
        countryPosition = getCountryPosition(client.country)
    )

    /**
     * Save is enabled only when all checks pass and at least one field differs from the displayed
     * client. For example, changing only the city to a new value with valid email and postal code
     * enables it, while reverting it disables it again.
     */
    private fun isSaveButtonEnabled() {
        val emailChanged = modifiedClient?.email != displayedClientLiveData.value?.email
        val telephoneChanged = modifiedClient?.telephone != displayedClientLiveData.value?.telephone
        val cellphoneChanged = modifiedClient?.cellphone != displayedClientLiveData.value?.cellphone
        val streetNumberChanged = modifiedClient?.streetNumber != displayedClientLiveData.value?.streetNumber
        val address1Changed = modifiedClient?.address1 != displayedClientLiveData.value?.address1
        val address2Changed = modifiedClient?.address2 != displayedClientLiveData.value?.address2
        val postalCodeChanged = modifiedClient?.postalCode != displayedClientLiveData.value?.postalCode
        val cityChanged = modifiedClient?.city != displayedClientLiveData.value?.city
        val countryChanged = modifiedClient?.countryPosition != displayedClientLiveData.value?.countryPosition

        val log = StringBuilder("\nWhat changed:\n")

        if (emailChanged) { log.append("emailChanged\n") }
        if (telephoneChanged) { log.append("telephoneChanged\n") }
        if (cellphoneChanged) { log.append("cellphoneChanged\n") }
        if (streetNumberChanged) { log.append("streetNumberChanged\n") }
        if (address1Changed) { log.append("address1Changed\n") }
        if (address2Changed) { log.append("address2Changed\n") }
        if (postalCodeChanged) { log.append("postalCodeChanged\n") }
        if (cityChanged) { log.append("cityChanged\n") }
        if (countryChanged) { log.append("countryChanged\n") }

        log.append("End of what changed")

        val somethingChanged = (emailChanged || telephoneChanged || cellphoneChanged || streetNumberChanged || address1Changed || address2Changed ||
                postalCodeChanged || cityChanged || countryChanged)

        // Validation runs even when nothing changed, so the telephone and postal code rules need
        // config to be loaded by then.
        if (checkAllGood().all { it }) {
            saveEnabledLiveData.value = somethingChanged
        } else {
            saveEnabledLiveData.value = false
        }

        // The change summary is logged at error level on every evaluation.
        Timber.e(log.toString())
    }

    /**
     * Telephone and postal code use patterns from the loaded config and throw if config is still
     * null. Any unknown type returns false.
     */
    fun validate(type: String, value: String): Boolean =
        when (type) {
            "email" -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
            "telephone" -> Pattern.matches(config!!.telephoneRegex, value)
            "cellphone" -> Regex("^[0-9]{8,11}$").matches(value.replace(" ", ""))
            "postalCode" -> Pattern.matches(config!!.postalCodeRegex, value)
            else -> false
        }

    /**
     * Linear search of the filtered country list. It returns -1 when the list is not yet loaded or
     * the id is not in it.
     */
    private fun getCountryPosition(countryId: String?): Int {
        countriesLiveData.value?.forEachIndexed { index, country ->
            if (country.id == countryId) {
                return index
            }
        }
        return -1
    }

    /**
     * Needs the country list loaded and a position inside its bounds; otherwise it throws, and
     * onSaveClicked reports that as an error.
     */
    private fun getCountryId(countryPosition: Int): String = countriesLiveData.value!![countryPosition].id!!

    private fun loadCountries() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                config = getCurrentConfigUseCase.execute()
                // config is assigned first because the filter reads its allowed country ids.
                // Countries keep the order returned by getCountriesUseCase.
                val configCountries: List<CountryEntity> = getCountriesUseCase.execute().filter { config!!.countries.contains(it.id) }
                countriesLiveData.postValue(configCountries)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
            // Marked loaded even when loading failed, so the screen leaves its loading state
            // either way.
            screenLoaded.postValue(true)
            showLoaderLiveData.postValue(false)
        }
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                // A null modifiedClient or an invalid country position throws inside the try, so
                // it ends up in showErrorLiveData rather than crashing.
                modifiedClient.let { client ->
                    updateClientUseCase.execute(UpdateClientUseCaseImpl.Param(
                        email = client!!.email,
                        telephone = client.telephone,
                        cellphone = client.cellphone,
                        streetNumber = client.streetNumber,
                        address1 = client.address1,
                        address2 = client.address2,
                        postalCode = client.postalCode,
                        city = client.city,
                        country = getCountryId(client.countryPosition),
                    ))
                }
                oneShotLiveData.postValue(Action.Finish)
            } catch (e : Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }

            // The loader is hidden after both success and failure.
            showLoaderLiveData.postValue(false)
        }
    }
}
