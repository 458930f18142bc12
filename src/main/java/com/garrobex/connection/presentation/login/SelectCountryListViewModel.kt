/*
 * Drives a country picker: on creation it reads the stored current configuration and the full list
 * for "garrobex", publishes the list minus the current variant, and marks which configuration is
 * selected. Picking a country saves it, caches its first brand, clears and reloads the toolkit,
 * then posts the choice on newConfigSavedLiveData. Failures from either path reach
 * showErrorLiveData, which comes from BaseViewModel, as a Failure, and showLoaderLiveData is set
 * while work runs.
 */
package com.garrobex.connection.presentation.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCase
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigUseCase
import com.garrobex.data.db.cache.Cache
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import java.net.UnknownHostException

class SelectCountryListViewModel(
    private val saveCountryConfigUseCase: SaveCurrentCountryConfigUseCase,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val listCountryConfigsUseCase: ListCountryConfigsUseCase,
    private val clearToolkitCacheUseCase: ClearToolkitCacheUseCase,
    private val loadToolkitUseCase: LoadToolkitUseCase,
    private val taggingPlan: TaggingPlan,
    private val cache: Cache,
) : BaseViewModel() {

    val countriesLiveData = MutableLiveData<List<CountryConfig>>()
    val currentConfigLiveData = MutableLiveData<CountryConfig>()
    val newConfigSavedLiveData = MutableLiveData<CountryConfig>()

    init {
        showLoaderLiveData.postValue(false)
        loadConfiguration()
    }

    fun onCountrySelected(countryConfig: CountryConfig) {
        // Both the saved configuration and the toolkit reload are awaited in sequence inside this
        // one coroutine.
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            currentConfigLiveData.postValue(countryConfig)
            // The config is saved and the toolkit reloaded before observers hear of it, since
            // each step is awaited in order and the list closes when they do.
            saveCountryConfigUseCase.execute(countryConfig)
            // The toolkit's calls carry the chosen country's brand.
            cache.save("CURRENT_BRAND_MEMORY", countryConfig.brands.first().toString())
            // loadAuthentication catches its own errors, so newConfigSavedLiveData is still posted
            // after a failed toolkit load.
            loadAuthentication()
            newConfigSavedLiveData.postValue(countryConfig)
        }
    }

    private fun loadConfiguration() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                showLoaderLiveData.postValue(true)

                val currentConfig = getCurrentConfigUseCase.execute()
                val allConfigs = listCountryConfigsUseCase.execute("garrobex")

                // When no configuration is stored, each variant is compared with null, so the
                // whole list is kept.
                val filteredConfigs = allConfigs.filter { countryConfig ->
                    countryConfig.variant != currentConfig?.variant
                }
                countriesLiveData.postValue(filteredConfigs)

                // With a stored variant "b" and a list of "a", "b", "c", the selection is the
                // listed "b"; with none stored it is "a". If no listed variant matches, or the
                // list is empty, first throws and the catch below reports it.
                val defaultConfig = currentConfig?.let { config ->
                    allConfigs.first { it.variant == config.variant }
                } ?: allConfigs.first()
                currentConfigLiveData.postValue(defaultConfig)
            } catch (e: Exception) {
                // A Remote Config failure caused by an unresolvable host is reported as a lost
                // connection rather than a generic error.
                if (e is FirebaseRemoteConfigClientException &&
                    e.cause is UnknownHostException
                ) {
                    showErrorLiveData.postValue(Failure.NetworkConnexion)
                } else {
                    showErrorLiveData.postValue(e.toFailure())
                }
            }
            // Runs after both success and a caught error, so the loader is cleared either way.
            showLoaderLiveData.postValue(false)
        }
    }

    private suspend fun loadAuthentication() {
        try {
            clearToolkitCacheUseCase.execute()
            loadToolkitUseCase.execute()
        } catch (e: Exception) {
            // Logs the message and the stack trace and tags the toolkit error event before posting
            // the failure.
            Timber.e("TOKEN error ${e.localizedMessage}")
            Timber.e(e)
            taggingPlan.error(Events.LoginEvent.LoginToolkitErrror)
            if (e is HttpException) {
                // Status 400 and above, for example 401 or 503, becomes ServerError carrying the
                // exception; lower codes are mapped by toFailure.
                if (e.code() >= 400) {
                    showErrorLiveData.postValue(Failure.ServerError(e))
                } else {
                    showErrorLiveData.postValue(e.toFailure())
                }
            } else {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }
}
