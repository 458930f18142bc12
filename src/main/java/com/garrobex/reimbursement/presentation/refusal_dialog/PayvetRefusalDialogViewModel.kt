/*
 * Exposes two values for a refusal dialog through LiveData: the assistance phone number from the
 * current configuration, fetched once when the view model is built, and the client's eligibility,
 * fetched only when getPayvetEligilityClient is called. Both loads run in viewModelScope and post
 * their results, so observers get them on the main thread after each coroutine finishes.
 */
package com.garrobex.reimbursement.presentation.refusal_dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase

import kotlinx.coroutines.launch

class PayvetRefusalDialogViewModel(
    private val getPayvetElegibilityClientUseCase: GetPayvetElegibilityClientUseCase,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase
) : BaseViewModel() {

    val clientEligibilityLiveData = MutableLiveData<ClientEligibilityEntity?>()
    var phoneNumber = MutableLiveData<String?>()

    init {
        loadPhoneNumber()
    }

    private fun loadPhoneNumber() {
        viewModelScope.launch {
            val config = getCurrentConfigUseCase.execute()
            // Posts null when no configuration is returned.
            phoneNumber.postValue(config?.assistancePhoneNumber)
        }
    }

    fun getPayvetEligilityClient() {
        viewModelScope.launch {
            clientEligibilityLiveData.postValue(getPayvetElegibilityClientUseCase.execute())
        }
    }
}
