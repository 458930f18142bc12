/*
 * Drives the splash screen. loadConfiguration refreshes remote configuration on the IO dispatcher,
 * and handleStatus turns the stored country config into one AppStatus on showAppStatus, or falls
 * back to the country list when there is no config. loadAuthentication and handleStatus pick a
 * WayAfterOneTrust kept in _way. defineWayBeforeRunOneTrust then either posts the matching Action
 * at once or first posts RunOneTrustState, after which runNextActivity posts the route. autoLogin
 * separately fetches the Amplify auth session, caches the Cognito customer id and access token,
 * and reports failures through isSignedIn.
 */
package com.garrobex.presentation.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.auth0.android.jwt.JWT
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.TokenEntity
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.login.CognitoLoginUseCase
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.usecase.anouncement.GetAnouncementUseCase
import com.garrobex.configuration.usecase.checkstatus.AppStatus
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCase
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigUseCase
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCase
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import com.garrobex.data.db.cache.Cache
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class SplashViewModel(
        private val refreshConfigurationUseCase: RefreshConfigurationUseCase,
        private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
        private val clearToolkitCacheUseCase: ClearToolkitCacheUseCase,
        private val loadToolkitUseCase: LoadToolkitUseCase,
        private val settingsRepository: SettingsRepository,
        private val anouncementUseCase: GetAnouncementUseCase,
        private val forceUpdateStatusUseCase: ForceUpdateStatusUseCase,
        private val listCountryConfigsUseCase: ListCountryConfigsUseCase,
        private val saveCurrentCountryConfigUseCase: SaveCurrentCountryConfigUseCase,
        internal val cognitoLoginUseCase: CognitoLoginUseCase,
        internal val taggingPlan: TaggingPlan,
        private val cache: Cache
) : BaseViewModel() {

    /**
     * Set on every defineWayBeforeRunOneTrust call; getWay reads it only when _way is
     * ForgottenPasswordWay, which is stored only after this assignment, so the lateinit is never
     * read before it is set.
     */
    private lateinit var tokenAuth: String
    /**
     * When non-null, loadAuthentication skips the toolkit load and takes the forgotten-password
     * route, and getWay passes it on in GoToForgottenScreen.
     */
    var tokenLink: String? = null
    /**
     * Posted false when the session fetch fails, finds no signed-in user or throws; autoLogin
     * itself never posts true.
     */
    var isSignedIn: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Route chosen before the OneTrust step; only LoginWay and ForgottenPasswordWay are stored in
     * _way, while CountryWay reaches defineWayBeforeRunOneTrust but is not stored.
     */
    sealed class WayAfterOneTrust {
        data object CountryWay : WayAfterOneTrust()
        data object LoginWay : WayAfterOneTrust()
        data object ForgottenPasswordWay : WayAfterOneTrust()
    }

    /**
     * Null until defineWayBeforeRunOneTrust receives LoginWay or ForgottenPasswordWay; read only
     * by getWay.
     */
    private val _way: MutableStateFlow<WayAfterOneTrust?> = MutableStateFlow(null)

    /**
     * Events posted to oneShotLiveData; SelectCountry is what getWay yields for every route other
     * than forgotten password.
     */
    sealed class Action {
        data object RunOneTrustState : Action()
        data class ShowError(val failure: Failure) : Action()
        data class ShowErrorAuthentication(val failure: Failure) : Action()
        data class GoToForgottenScreen(val tokenLink: String?, val tokenAuth: String) : Action()
        data object GotoLogin : Action()
        data class SelectCountry(val isSelected: Boolean) : Action()
    }

    val oneShotLiveData: MutableLiveData<Action> = MutableLiveData()

    /**
     * Receives exactly one of FORCEUPDATE, ANOUNCEMENT or NORMAL per handleStatus call with a
     * non-null config.
     */
    val showAppStatus: MutableLiveData<AppStatus> = MutableLiveData()

    /**
     * Counts the launch in settings, shows the loader, refreshes and evaluates the configuration;
     * on success the loader is hidden only in handleStatus's null branch, on failure in the catch
     * below.
     */
    fun loadConfiguration() {
        val token = "garrobex"
        // Runs on Dispatchers.IO, so every LiveData update on this path goes through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                settingsRepository.increaseCounter()
                showLoaderLiveData.postValue(true)
                refreshConfigurationUseCase.execute(token)
                val nullableConfig = getCurrentConfigUseCase.execute()
                handleStatus(nullableConfig)
            } catch (e: Exception) {
                showLoaderLiveData.postValue(false)
                // A remote config client error caused by UnknownHostException is reported as
                // NetworkConnexion; any other exception goes through toFailure.
                if (e is FirebaseRemoteConfigClientException) {
                    if (e.cause is UnknownHostException) {
                        oneShotLiveData.postValue(Action.ShowError(Failure.NetworkConnexion))
                    } else {
                        oneShotLiveData.postValue(Action.ShowError(e.toFailure()))
                    }
                } else {
                    oneShotLiveData.postValue(Action.ShowError(e.toFailure()))
                }
            }
        }

    }

    /**
     * Lists the country configs; with exactly one, it is saved as current and re-evaluated through
     * handleStatus so its status is posted, for example NORMAL when no update or announcement
     * applies. With zero or several nothing is saved, and both cases return CountryWay.
     */
    private suspend fun getRedirectionOnCountriesList(): WayAfterOneTrust {
        val token = "garrobex"
        val countries = listCountryConfigsUseCase.execute(token)
        return if (countries.size == 1) {
            saveCurrentCountryConfigUseCase.execute(countries.first())
            val currentConfig = getCurrentConfigUseCase.execute()
            handleStatus(currentConfig)
            WayAfterOneTrust.CountryWay

        } else {
            WayAfterOneTrust.CountryWay
        }
    }

    /**
     * A null config means no current country: the loader is hidden and the country list decides
     * the route, with no AppStatus posted from this call.
     */
    private suspend fun handleStatus(currentConfig: AppConfig?) {
        if (currentConfig == null) {
            showLoaderLiveData.postValue(false)
            val way = getRedirectionOnCountriesList()
            defineWayBeforeRunOneTrust(way, null)

            return
        }
        else{
            // The x-api calls that follow carry the saved country's brand.
            cache.save("CURRENT_BRAND_MEMORY", currentConfig.brands.first().toString())
            var forceUpdate = false
            val variant = currentConfig.variant
            // Fetched for the variant even when the version checks below do not use it.
            val forceUpdateStatus: ForceUpdateStatus? = forceUpdateStatusUseCase.execute(variant)
            /*Check if FORCE UPDATE*/
            if (currentConfig.envConfig.appVersion.mandatory) {
                // Force update needs the mandatory flag, a versionCode above 501200 and an active
                // status; e.g. mandatory with 501201 and an active status posts FORCEUPDATE, while
                // 501200 or a null status falls through to the announcement check.
                if (currentConfig.envConfig.appVersion.versionCode > 501200) {
                    if (forceUpdateStatus != null && forceUpdateStatus.active) {
                        forceUpdate = true
                    }
                }
            }
            if (forceUpdate) {
                showAppStatus.postValue(AppStatus.FORCEUPDATE)
            }

            /*Check if Anoucement */
            val anouncement: Anouncement? = anouncementUseCase.execute(variant)
            // The announcement is posted only when no forced update was posted, since postValue
            // keeps only the latest pending value.
            if (anouncement != null && !forceUpdate) {
                showAppStatus.postValue(AppStatus.ANOUNCEMENT)
            }

            /*Check if Normal*/
            if ((anouncement == null && !forceUpdate)) {
                showAppStatus.postValue(AppStatus.NORMAL)
            }
        }

    }

    /**
     * Runs on viewModelScope's main dispatcher; a pending reset link short-circuits to the
     * forgotten-password route, otherwise the toolkit is reloaded and the login route taken.
     */
    fun loadAuthentication() {
        viewModelScope.launch {
            try {
                if (tokenLink != null) {
                    defineWayBeforeRunOneTrust(WayAfterOneTrust.ForgottenPasswordWay, null)
                    return@launch
                }
                // The cache is cleared before the load; a failure in either skips the route and
                // posts ShowError instead.
                clearToolkitCacheUseCase.execute()
                loadToolkitUseCase.execute()
                defineWayBeforeRunOneTrust(WayAfterOneTrust.LoginWay, null)
            } catch (exception: java.lang.Exception) {
                Timber.e("TOKEN error " + exception.localizedMessage)
                taggingPlan.error(Events.LoginEvent.LoginToolkitErrror)
                // HTTP errors with code 400 or more are wrapped as ServerError; lower codes and
                // non-HTTP exceptions go through toFailure.
                if (exception is HttpException) {
                    if (exception.code() >= 400) {
                        oneShotLiveData.postValue(Action.ShowError(Failure.ServerError(exception)))
                    } else {
                        oneShotLiveData.postValue(Action.ShowError(exception.toFailure()))
                    }
                } else {
                    oneShotLiveData.postValue(Action.ShowError(exception.toFailure()))
                }
            }
        }

    }

    private fun defineWayBeforeRunOneTrust(way: WayAfterOneTrust?, tokenAuth: TokenEntity?) {
        // Every caller passes a null token, so this takes the empty-string fallback.
        this.tokenAuth = tokenAuth?.token ?: ""
        // CountryWay and null leave _way unchanged, so a previously stored route still decides
        // getWay.
        if (way is WayAfterOneTrust.LoginWay) {
            _way.update { way }
        } else if (way is WayAfterOneTrust.ForgottenPasswordWay) {
            _way.update { way }
        }

        // If the OneTrust step is already marked done the route is posted at once; otherwise
        // RunOneTrustState is posted and runNextActivity later posts the route.
        if (settingsRepository.getOneTrustLoadingState()) {
            oneShotLiveData.postValue(getWay())
        } else {
            oneShotLiveData.postValue(Action.RunOneTrustState)
        }
    }

    /**
     * Not suspending: fetchAuthSession returns at once and its callbacks run later, so results go
     * through postValue.
     */
    fun autoLogin() {
        try {
            Amplify.Auth.fetchAuthSession(
                    { result ->
                        taggingPlan.event(Events.MFAEvent.MFASigninFetchSuccess)
                        if (result.isSignedIn) {
                            val awsCognitoAuthSession = result as AWSCognitoAuthSession
                            // A signed-in session with a missing or empty ID token posts nothing
                            // at all.
                            if (!awsCognitoAuthSession.userPoolTokens.value?.idToken.isNullOrEmpty()) {
                                // The customer id comes from the custom:customer_id claim of the
                                // ID token and is cached with the access token before sign-in
                                // continues.
                                val clientID = JWT(awsCognitoAuthSession.userPoolTokens.value?.idToken!!).getClaim(
                                        "custom:customer_id").asString()
                                cache.save("CLIENT_ID", clientID)
                                cache.save("COGNITO_ID", awsCognitoAuthSession.userPoolTokens.value?.accessToken)
                                // Continues on viewModelScope so the sign-in step is cancelled
                                // together with the ViewModel.
                                viewModelScope.launch {
                                    autoLoginAndSignIn(this@SplashViewModel, clientID)
                                }
                            }
                        }
                        else {
                            taggingPlan.event(Events.MFAEvent.MFAAutosigninError)
                            isSignedIn.postValue(false)
                        }
                    },
                    { error ->
                        taggingPlan.event(Events.MFAEvent.MFASigninFetchError)
                        isSignedIn.postValue(false)
                    }
            )
        } catch (error: Exception) {
            isSignedIn.postValue(false)
            taggingPlan.event(Events.MFAEvent.MFASigninFetchError)
            Timber.e("Amplify not initialized")
        }
    }

    fun runNextActivity(bannerDismissed: Boolean) {

        // The OneTrust state is set to true only when the banner was not dismissed; in both cases
        // the resolved route is posted.
        if (!bannerDismissed) {
            Timber.tag("BroadcastService").w("setting repository saved to TRUE")
            settingsRepository.setOneTrustLoadingState(true)
        }
        oneShotLiveData.postValue(getWay())
    }

    /**
     * ForgottenPasswordWay gives GoToForgottenScreen with the reset link and token; LoginWay and a
     * null route both give SelectCountry(true).
     */
    private fun getWay(): Action {
        return if (_way.value is WayAfterOneTrust.ForgottenPasswordWay) {
            Action.GoToForgottenScreen(tokenLink, tokenAuth)
        } else {
            Action.SelectCountry(true)
        }
    }

}
