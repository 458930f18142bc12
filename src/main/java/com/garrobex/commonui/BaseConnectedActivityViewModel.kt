/*
 * Exposes the country configuration's FAQ settings to the UI through LiveData. Each loader
 * launches its own coroutine in viewModelScope, fetches the current config through the use case
 * and posts the result; any exception is turned into a failure and posted to showErrorLiveData
 * instead.
 */
package com.garrobex.commonui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import java.util.Locale
import kotlinx.coroutines.launch

class BaseConnectedActivityViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase
) : BaseViewModel() {

    val faqUrl = MutableLiveData<String>()
    val faqEnabled = MutableLiveData<Boolean>()

    fun isFaqEnabled() {
        viewModelScope.launch {
            try {
                val config = getCurrentConfigUseCase.execute()
                // A null config posts null rather than false.
                faqEnabled.postValue(config?.faqEnabled)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    fun loadFaq() {
        viewModelScope.launch {
            try {
                val config = getCurrentConfigUseCase.execute()
                val currentLocale = Locale.getDefault().toString()
                // Takes the first account parameter whose locale string equals the device default,
                // such as "fr_FR". A missing config, a missing chain or no match posts a null URL.
                val url = config?.envConfig?.accountParameters?.firstOrNull {
                    currentLocale == it.locale
                }?.urlFaq
                faqUrl.postValue(url)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }
}
