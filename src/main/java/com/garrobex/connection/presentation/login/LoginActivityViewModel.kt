/*
 * Drives the login screen. On creation it loads a stored login and the current app config. If a
 * client was remembered, it also fills in that client's saved credentials and submits them. Every
 * sign-in goes through onAuthenticationOk, which runs the login use case and routes its two
 * results: the login outcome leads either to saving, tagging and goHome or to a failure action,
 * and the SDK outcome leads to an error tag. Screen state leaves through LiveData and two
 * StateFlows, and checkCognitoUserExist needs ownercode to be set before it is called.
 */
package com.garrobex.connection.presentation.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.R
import com.garrobex.common.domain.error.extractServerError
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.client.ForgottenOwnerCodeUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientCredentialsUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientLoginUseCase
import com.garrobex.common.domain.usecase.login.ForgottenPasswordUseCase
import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.commonui.domain.usecase.IsFingerPrintAvailableUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.connection.domain.usecase.CheckCognitoUserExistUseCase
import com.garrobex.connection.domain.usecase.IsOldUserUseCase
import com.garrobex.domain.ResultState
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.HttpException
import timber.log.Timber

class LoginActivityViewModel(
    private val loginUseCase: LoginUseCase,
    private val isFingerPrintAvailableUseCase: IsFingerPrintAvailableUseCase,
    private val getRememberedClientLoginUseCase: GetRememberedClientLoginUseCase,
    private val getRememberedClientCredentialsUseCase: GetRememberedClientCredentialsUseCase,
    private val saveLoginUseCase: SaveLoginUseCase,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getLoginUseCase: GetLoginUseCase,
    private val forgottenPasswordUseCase: ForgottenPasswordUseCase,
    private val forgottenOwnerCodeUseCase: ForgottenOwnerCodeUseCase,
    private val taggingPlan: TaggingPlan,
    private val checkCognitoUserExistUseCase: CheckCognitoUserExistUseCase,
    private val isOldUserUseCase: IsOldUserUseCase
) : BaseViewModel() {

    companion object {
        /**
         * A server error whose message equals this text is shown as the localized
         * invalid-login-or-password string instead of the raw failure.
         */
        private const val connexionError = "IDENTIFICATION FAILED"
    }

    /**
     * Read with !! by checkCognitoUserExist, so the screen must assign it before calling that
     * method.
     */
    var ownercode: String? = null

    /**
     * One-off commands for the screen, delivered through oneShotLiveData.
     */
    sealed class Action {
        data class ShowFailure(val failure: Failure) : Action()
        data class FillCredentials(val userName: String, val password: String, val rememberMe: Boolean) : Action()
        data class FillLogin(val login: String?) : Action()
        data object ShowFingerPrint : Action()
        data object ForceUpdatePassword : Action()
        data object LoginOkButChooseAnimal : Action()
        data object RunCheckingOneTrustState : Action()

        data object LoginOk : Action()
        data object LoginOkV2 : Action()
    }
    /**
     * Selects which form the screen shows. It starts at Login and is changed by the switch methods
     * and by the success branches of the forgotten requests.
     */
    sealed class LoginMode {
        data object ForgottenPassword : LoginMode()
        data object ForgottenUserName : LoginMode()
        data object Login : LoginMode()

        data object ForgottenUserPasswordOk : LoginMode()
        data object ForgottenUserNameOk : LoginMode()
    }

    /**
     * Being LiveData, it holds only the latest Action, and a newly attached observer receives that
     * last value again.
     */
    val oneShotLiveData = MutableLiveData<Action>()
    val modeLiveData = MutableLiveData<LoginMode>(LoginMode.Login)
    /**
     * Loader for the forgotten password and username requests, kept separate from the inherited
     * showLoaderLiveData used by sign-in and the user checks.
     */
    val showLoaderReset = MutableLiveData<Boolean>()
    val goHome = MutableLiveData<Boolean>()
    private val currentConfigLiveData = MutableLiveData<AppConfig>()
    val showDialogInfoAssistance = MutableLiveData<PolicyContact>()
    /**
     * Stays Uninitialized until checkCognitoUserExist runs, then moves to Loading and ends as
     * Success or Failure.
     */
    private val _userExist = MutableStateFlow<ResultState<Boolean>>(ResultState.Uninitialized)
    val userExist: StateFlow<ResultState<Boolean>> = _userExist.asStateFlow()
    private val _oldUser = MutableStateFlow<ResultState<String>>(ResultState.Uninitialized)
    val oldUser: StateFlow<ResultState<String>> = _oldUser.asStateFlow()

    /**
     * These three coroutines are independent, so this code does not fix the order in which they
     * finish. FillLogin and a remembered client's FillCredentials both write oneShotLiveData, and
     * whichever is set later is the value observers keep.
     */
    init {
        viewModelScope.launch {
            oneShotLiveData.value = Action.FillLogin(getLoginUseCase.execute())
        }
        viewModelScope.launch {
            currentConfig()
        }
        viewModelScope.launch {
            currentLogin()
        }
    }

    private suspend fun currentConfig() {
        currentConfigLiveData.postValue(getCurrentConfigUseCase.execute())
    }
    /**
     * When a remembered login exists, it fills the form with the saved username and password and
     * signs in with rememberMe true and useFingerPrint false. Otherwise it only hides the shared
     * loader.
     */
    private suspend fun currentLogin() {
        val login = getRememberedClientLoginUseCase.execute()
        if (login != null) {
            Timber.d("use remembered credentials" )
            val clientBody = getRememberedClientCredentialsUseCase.execute()
            oneShotLiveData.value = Action.FillCredentials(clientBody?.username!!, clientBody.password!!, true)
            onAuthenticationOk(clientBody.username!!, clientBody.password!!, true, false)
        }else {
            showLoaderLiveData.postValue(false)
            Timber.d("Do nothing" )
        }
    }

    /**
     * Entry point for the manually filled form. It delegates the sign-in to onAuthenticationOk
     * with useFingerPrint false.
     */
    fun login(
        userName: String,
        password: String,
        rememberMe: Boolean
    ) = launch {

        Timber.i("login")

        var showFingerPrint = false

        isFingerPrintAvailableUseCase.execute().either(
            { },
            { result ->
                if (result == true) {
                    showFingerPrint = true
                }
            }
        )

        onAuthenticationOk(userName, password, rememberMe, false)
    }

    /**
     * Shows the loader and runs the login use case, which returns a pair of Results: the login
     * outcome and the SDK initialisation outcome. It handles them in that order and then hides the
     * loader. Each Result is handled whatever the other one holds.
     */
    fun onAuthenticationOk(
        userName: String,
        password: String,
        rememberMe: Boolean,
        useFingerPrint: Boolean,
    ) = launch {

        Timber.i("onAuthenticationOk")

        showLoaderLiveData.postValue(true)

        val (loginResult, saleforceSDKResult) =
            loginUseCase.execute(LoginUseCaseImpl.Param(userName, password, rememberMe, useFingerPrint))
        treatLoginResult(loginResult, userName)
        treatSaleforceSDKResult(saleforceSDKResult)
        showLoaderLiveData.postValue(false)

    }

    /**
     * The two branches below never both run, because a Result holds either a value or an
     * exception. Success saves the username, sends a success tag and posts goHome true. Failure
     * sends a failure tag, emits ShowFailure and adds an HTTP error tag.
     */
    private fun treatLoginResult(loginResult: Result<LoginUseCase.LoginResult>, userName: String) {

        loginResult.onSuccess {

            saveLoginUseCase.execute(userName)

            taggingPlan.event(Events.MFAEvent.MFALoginLegacySuccess)

            goHome.postValue(true)
            Timber.i("login OK")
        }

        loginResult.exceptionOrNull()?.let { throwable ->

            taggingPlan.event(Events.MFAEvent.MFALoginLegacyFailed)

            val failure = throwable.toFailure()
            // For example, a ServerError whose extracted message equals connexionError shows the
            // invalid-login-or-password string. A ServerError with any other message or no
            // extracted response, and every other Failure type, is passed to the screen unchanged.
            when(failure) {
                is Failure.ServerError -> {
                    var errorResponse = extractServerError((failure as Failure.ServerError).exception)
                    if (errorResponse?.message == connexionError) {
                        oneShotLiveData.value = Action.ShowFailure(Failure.MessageFailure(R.string.loginForm_error_invalidLoginOrPassword))
                    }
                    else
                        oneShotLiveData.value = Action.ShowFailure(failure)
                }
                else -> oneShotLiveData.value = Action.ShowFailure(failure)
            }

            // An HTTP 401 is tagged as LoginNoToken, and any other HTTP code is tagged as
            // LoginFailed. A throwable that is not an HttpException gets only the MFA failure
            // event above.
            if (throwable is HttpException) {
                if (throwable.code() == 401) {
                    taggingPlan.error(Events.LoginEvent.LoginNoToken)
                }
                else{
                    taggingPlan.error(Events.LoginEvent.LoginFailed)
                }
            }
        }

    }

    /**
     * Wraps the call with the shared loader and publishes Loading first. It then publishes Success
     * holding the use case's Boolean, or Failure holding whatever exception was thrown.
     */
    fun checkCognitoUserExist() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            _userExist.update { ResultState.Loading() }
            val state = try {
                taggingPlan.event(Events.MFAEvent.MFACheckUsernameCognitoSuccess)
                ResultState.Success(checkCognitoUserExistUseCase.execute(ownercode!!))
            } catch (e: Exception) {
                taggingPlan.error(Events.MFAEvent.MFACheckUsernameCognitoFailure)
                ResultState.Failure(e)
            }
            _userExist.update { state }
            showLoaderLiveData.postValue(false)
        }
    }

    /**
     * Unlike userExist, here the use case already returns a ResultState, which is stored as it is.
     * Only a thrown exception is wrapped into Failure.
     */
    fun isOldUser(codeProp: String) {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            _oldUser.value = ResultState.Loading()
            _oldUser.value = try {
                isOldUserUseCase.execute(codeProp)
            } catch (e: Exception) {
                ResultState.Failure(e)
            }
            showLoaderLiveData.postValue(false)
        }
    }

    /**
     * Only a failed SDK initialisation is acted on, by sending an error tag. A success changes
     * nothing on screen.
     */
    private fun treatSaleforceSDKResult(saleforceSDKResult: Result<Unit>) {
        saleforceSDKResult.exceptionOrNull()?.let {
            taggingPlan.error(Events.LoginEvent.SaleforceSKInitError)
        }
    }

    /**
     * Follows the same path as the remembered-client branch run at creation, except that it passes
     * useFingerPrint true.
     */
    fun logRememberedClient() = launch {

        Timber.i("logRememberedClient")

        val clientBody = getRememberedClientCredentialsUseCase.execute()
        oneShotLiveData.value = Action.FillCredentials(clientBody?.username!!, clientBody.password!!, true)
        onAuthenticationOk(clientBody.username!!, clientBody.password!!, true, true)

    }

    fun switchToForgottenPassword() {
        Timber.d("switchToForgottenPassword")
        modeLiveData.value = LoginMode.ForgottenPassword
    }

    fun switchToLogin() {
        Timber.d("switchToLogin")
        modeLiveData.value = LoginMode.Login
    }

    fun switchToForgottenUserName() {
        Timber.d("switchToForgottenUserName")
        modeLiveData.value = LoginMode.ForgottenUserName
    }

    /**
     * Clears the reset loader in both branches before setting the mode or the failure. Success
     * moves the screen to ForgottenUserPasswordOk and tags a tap. Any exception is converted by
     * toFailure into a ShowFailure action.
     */
    fun sendForgottenPasswordRequest(login: String){
        viewModelScope.launch {

            showLoaderReset.postValue(true)

            try {
                forgottenPasswordUseCase.execute(login)

                showLoaderReset.postValue(false)

                Timber.e("forgottenPasswordUseCase OK")
                modeLiveData.value = LoginMode.ForgottenUserPasswordOk
                taggingPlan.tap(Events.MFAEvent.MFALostPasswordLegacySuccess)

            } catch (exception: Exception) {
                showLoaderReset.postValue(false)
                Timber.e("forgottenPasswordUseCase Error")
                oneShotLiveData.value = Action.ShowFailure(exception.toFailure())
                taggingPlan.error(Events.MFAEvent.MFALostPasswordLegacyFailure)
            }


        }
    }

    /**
     * Mirrors the password request, but it raises the reset loader inside the try block. Success
     * moves the screen to ForgottenUserNameOk.
     */
    fun sendForgottenLoginRequest(policyNumber: String){
        viewModelScope.launch {
            try {

                showLoaderReset.postValue(true)

                forgottenOwnerCodeUseCase.execute(policyNumber)

                showLoaderReset.postValue(false)
                modeLiveData.value = LoginMode.ForgottenUserNameOk
                taggingPlan.tap(Events.MFAEvent.MFALostUsernameLegacySuccess)
            } catch (exception: Exception) {

                showLoaderReset.postValue(false)

                oneShotLiveData.value = Action.ShowFailure(exception.toFailure())
                taggingPlan.error(Events.MFAEvent.MFALostUsernameLegacyFailure)

            }
        }
    }

    /**
     * Fetches the config afresh on each click. If config, envConfig or policyContact is absent,
     * both fields are null, and a PolicyContact is still posted with those nulls.
     */
    fun onPoliceInfosClicked() {

        viewModelScope.launch {
            val config = getCurrentConfigUseCase.execute()

            showDialogInfoAssistance.postValue(PolicyContact(config?.envConfig?.policyContact?.value, config?.envConfig?.policyContact?.type))
        }
    }
    /**
     * The assistance contact value and its type as read from the config, both of which may be
     * null.
     */
    data class PolicyContact(
        val value : String?,
        val type : String?
    )

}
