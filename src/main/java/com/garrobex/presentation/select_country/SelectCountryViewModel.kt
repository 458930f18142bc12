/*
 * Drives a country-selection screen: on creation it fetches the available country configurations,
 * then saves and publishes France as the default, and the user can switch to another one.
 * Connecting first clears and reloads the toolkit behind a loader, unless a country was picked by
 * hand, in which case authentication is signalled at once. Loading errors are turned into failures
 * on showErrorLiveData. After the OneTrust consent banner is handled, it emits a one-shot action
 * that routes to the next login step.
 */
package com.garrobex.presentation.select_country

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCase
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigUseCase
import com.garrobex.connection.presentation.login.LoginActivityViewModel
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class SelectCountryViewModel(
	private val listCountryConfigsUseCase: ListCountryConfigsUseCase,
	private val saveCurrentCountryConfigUseCase: SaveCurrentCountryConfigUseCase,
	private val clearToolkitCacheUseCase: ClearToolkitCacheUseCase,
	private val loadToolkitUseCase: LoadToolkitUseCase,
	private val taggingPlan: TaggingPlan,
	private val settingsRepository: SettingsRepository
): BaseViewModel() {

	/**
	 * Filled by load from init, and updateConfig looks up configs here by variant, so it must be
	 * loaded before a choice is made.
	 */
	val countries: MutableList<CountryConfig> = mutableListOf()
	val currentConfig: MutableLiveData<CountryConfig> = MutableLiveData()

	val authenticationLiveData = MutableLiveData<Boolean>()
	private var needAuthentication = true

	val showLoaderAuthentication: MutableLiveData<Boolean> = MutableLiveData(false)

	private var bannerClosed = false

	private val isMultiAnimalAccount = MutableLiveData<Boolean>()

	val oneShotLiveData = MutableLiveData<LoginActivityViewModel.Action>()

	init {
		load()
	}

	private fun load() {
		viewModelScope.launch {
			try {
				// If no config has variant france, first throws NoSuchElementException, which the
				// catch below posts as a failure with nothing saved or published.
				countries.addAll(listCountryConfigsUseCase.execute("garrobex"))
				// France is selected by default
				val config = countries.first { it.variant == "france" }

				saveCurrentCountryConfigUseCase.execute(config)
				currentConfig.postValue(config)
			}
			catch (exception: Exception) {
				showErrorLiveData.postValue(exception.toFailure())
			}
		}
	}

	fun onConnectClicked() {
		viewModelScope.launch {
			if (needAuthentication) {
				loadAuthentication()
			}
			else {
				// loadAuthentication posts true itself, and only once the toolkit has loaded.
				authenticationLiveData.postValue(true)
			}
		}
	}

	private suspend fun loadAuthentication() {
		try {
			showLoaderAuthentication.postValue(true)
			clearToolkitCacheUseCase.execute()
			loadToolkitUseCase.execute()
			showLoaderAuthentication.postValue(false)
			authenticationLiveData.postValue(true)
		}
		catch (exception: Exception) {
			Timber.e("TOKEN error " + exception.localizedMessage)
			Timber.e(exception)
			showLoaderAuthentication.postValue(false)
			taggingPlan.error(Events.MFAEvent.MFASplashscreenToolkitError)
			// Only HTTP errors with status 400 or more become ServerError; for example a 503 maps
			// to ServerError, while a network timeout, not being an HttpException, goes through
			// toFailure.
			if (exception is HttpException && exception.code() >= 400) {
				showErrorLiveData.postValue(Failure.ServerError(exception))
			}
			else {
				showErrorLiveData.postValue(exception.toFailure())
			}
		}
	}

	fun updateConfig(variant: String) {
		needAuthentication = false
		// The variant must be one already loaded into countries; otherwise first throws, and
		// nothing here catches it.
		val config = countries.first { it.variant == variant }

		currentConfig.postValue(config)
	}
	fun getCheckOneTrustState(bannerDismissed: Boolean) {
		if (!bannerDismissed) {
			Timber.tag("BroadcastService").w("setting repository saved to TRUE")
			settingsRepository.setOneTrustLoadingState(true)
		}
		// Set before routing, so launchOneTrustPanelOrOtherActivity takes its routing branch on
		// this call.
		this.bannerClosed = true
		launchOneTrustPanelOrOtherActivity()
	}

	private fun launchOneTrustPanelOrOtherActivity() {
		if (!settingsRepository.getOneTrustLoadingState() && !bannerClosed) {
			// Assigned through value rather than postValue, so these routes must run on the main
			// thread, as LiveData requires.
			oneShotLiveData.value = LoginActivityViewModel.Action.RunCheckingOneTrustState
		} else {
			Timber.tag("BroadcastService").i("go to MainActivity")
			// Only an explicit true leads to choosing an animal; a null value falls through to
			// LoginOkV2.
			if (isMultiAnimalAccount.value == true) {
				oneShotLiveData.value = LoginActivityViewModel.Action.LoginOkButChooseAnimal
			} else {
				oneShotLiveData.value = LoginActivityViewModel.Action.LoginOkV2
			}
		}
	}

}
