/*
 * Loads the current configuration once, when the view model is created, and publishes what the
 * main screen needs through LiveData: four navigation flags, the home information and the
 * changelog. The config is fetched first, and its variant then selects the home information and
 * the changelog, fetched one after the other.
 */
package com.garrobex.commonui.presentation.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.HomeInformationConfig
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.homeinformationconfig.HomeInformationConfigsUseCase
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val homeInformationConfigsUseCase: HomeInformationConfigsUseCase,
    private val getChangelogUseCase: GetChangelogUseCase
) : BaseViewModel() {

    /**
     * These four flags stay unset until navigation is present, so observers get no value rather
     * than false.
     */
    val showRefunds = MutableLiveData<Boolean>()
    val showAnimal = MutableLiveData<Boolean>()
    val showEmergency = MutableLiveData<Boolean>()
    val showAccount = MutableLiveData<Boolean>()

    val homeInformationLiveData = MutableLiveData<HomeInformationConfig>()

    val changelogLiveData = MutableLiveData<Changelog>()

    /**
     * Runs only at construction; nothing here reloads, so each instance loads once.
     */
    init {
        viewModelScope.launch {
            val config = getCurrentConfigUseCase.execute()

            config?.navigation?.apply {
                showRefunds.postValue(navGraphRemboursement)
                showAnimal.postValue(navGraphAnimal)
                showAccount.postValue(navGraphAccount)
                showEmergency.postValue(navGraphEmergency)
            }

            // When config is null, the navigation step is skipped and neither home
            // information nor changelog is fetched.
            config?.apply {

                // A null or inactive result leaves homeInformationLiveData without a value.
                homeInformationConfigsUseCase.execute(variant)?.let {
                    if (it.active) {
                        homeInformationLiveData.postValue(it)
                    }
                }

                // Runs only after the home information call returns; an inactive changelog is
                // dropped.
                getChangelogUseCase.execute(variant)?.let {
                    if (it.active) {
                        changelogLiveData.postValue(it)
                    }
                }

            }
        }

    }

}
