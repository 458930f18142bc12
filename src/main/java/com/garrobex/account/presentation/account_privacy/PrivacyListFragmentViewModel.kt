/*
 * Looks up the privacy policy URL for the device locale in the current configuration and publishes
 * it through privacyUrl.
 */
package com.garrobex.account.presentation.account_privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import kotlinx.coroutines.launch
import java.util.Locale

internal class PrivacyListFragmentViewModel(private val configUseCase: GetCurrentConfigUseCase) : BaseViewModel() {
    val privacyUrl = MutableLiveData<String>()

    fun getPrivacy() {
        viewModelScope.launch {
            val config = configUseCase.execute()
            // Locale.toString gives forms such as "fr_FR", so an entry matches only if its locale
            // is that exact language_country string.
            val currentLocale = Locale.getDefault().toString()
            val countryConfig = config
                ?.envConfig
                ?.accountParameters
                ?.find { it.locale == currentLocale }
            // Posts null if the config or any link in the chain is missing, or if no locale
            // matches; postValue is safe to call from any thread.
            privacyUrl.postValue(countryConfig?.privacyPolicyUrl)
        }
    }


}
