/*
 * Exposes two LiveData values for the error screen. The assistance phone number is loaded from the
 * current app config as soon as the view model is built. Client eligibility is loaded only when
 * getPayvetEligilityClient is called. Both loads run in viewModelScope and publish with postValue,
 * so observers get results asynchronously, and pending work is cancelled when the view model is
 * cleared.
 */
package com.garrobex.payvet.presentation.slides

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import kotlinx.coroutines.launch

class PayvetErrorViewModel(
  private val getPayvetElegibilityClientUseCase: GetPayvetElegibilityClientUseCase,
  private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
) : BaseViewModel() {

  private val clientEligibilityLiveData: MutableLiveData<ClientEligibilityEntity> = MutableLiveData()
  var phoneNumber: MutableLiveData<String> = MutableLiveData()

  init {
    loadPhoneNumber()
  }

  fun getClientEligibilityLiveData(): MutableLiveData<ClientEligibilityEntity> {
    return clientEligibilityLiveData
  }

  private fun loadPhoneNumber() {
    viewModelScope.launch {
      // When no config is returned, null is posted, so phone number observers must handle a null
      // value.
      val config = getCurrentConfigUseCase.execute() as AppConfig?
      phoneNumber.postValue(config?.assistancePhoneNumber)
    }
  }

  fun getPayvetEligilityClient() {
    viewModelScope.launch {
      // Each call starts a new load, and the most recent result posted replaces the earlier value.
      clientEligibilityLiveData.postValue(getPayvetElegibilityClientUseCase.execute())
    }
  }

}
