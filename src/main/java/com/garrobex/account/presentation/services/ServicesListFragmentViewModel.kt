/*
 * Fetches the current configuration, loads the account services for its variant, and posts the
 * result to a LiveData, or posts a failure to the inherited error LiveData. Loading starts at
 * construction, and calling load again repeats it.
 */
package com.garrobex.account.presentation.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.usecase.accountservicelist.GetAccountServicesListUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import kotlinx.coroutines.launch

class ServicesListFragmentViewModel(
    private val accountServicesListUseCase: GetAccountServicesListUseCase,
    private val configUseCase: GetCurrentConfigUseCase
) : BaseViewModel() {

    val accountServicesListLiveData = MutableLiveData<AccountServices>()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Any exception from either use case is caught and turned into a failure. This
            // includes the one thrown when the configuration is null.
            try {
                val configuration = configUseCase.execute()
                val variant = configuration!!.variant

                val accountServices = accountServicesListUseCase.execute(variant)

                accountServicesListLiveData.postValue(accountServices)
            } catch (exception: Exception) {
                showErrorLiveData.postValue(exception.toFailure())
            }
        }
    }
}
