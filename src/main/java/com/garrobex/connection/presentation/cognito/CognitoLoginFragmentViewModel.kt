/*
 * Drives a Cognito sign-in screen through Amplify Auth, with setters for owner code, password and
 * MFA code that recompute form-validity LiveData as each value changes. signIn, confirmSignIn and
 * fetchAuthSession make up the sequence, since confirmSignIn answers the challenge that signIn
 * leaves pending. Each call reports back through its own posted LiveData. Once a session is
 * fetched, the ID token is decoded as a JWT and stored with the owner code, and the customer id
 * claim is published. A mode LiveData moves the screen between login and forgotten-password
 * states, and every failure reaches the view as a ShowFailure on oneShotLiveData.
 */
package com.garrobex.connection.presentation.cognito

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.auth0.android.jwt.JWT
import com.garrobex.common.R
import com.garrobex.common.domain.error.extractServerError
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.Failure.MessageFailure
import com.garrobex.common.domain.usecase.Failure.ServerError
import com.garrobex.common.domain.usecase.login.CognitoLoginUseCase
import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.connection.presentation.cognito.CognitoLoginFragmentViewModel.Action.ShowFailure
import com.garrobex.connection.presentation.cognito.CognitoLoginFragmentViewModel.LoginMode.ForgottenPassword
import com.garrobex.connection.presentation.cognito.CognitoLoginFragmentViewModel.LoginMode.ForgottenUserPasswordOk
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import com.garrobex.data.db.persistence.model.Login
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import timber.log.Timber

class CognitoLoginFragmentViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val saveLoginUseCase: SaveLoginUseCase,
    internal val cognitoLoginUseCase: CognitoLoginUseCase,
    internal val localDb: LocalDb,
    private val getLoginUseCase: GetLoginUseCase,
    private val cache: Cache,
    private val taggingPlan: TaggingPlan,
): BaseViewModel() {
    /**
     * Stays null until the coroutine started in init has fetched the current configuration.
     */
    var config: AppConfig? = null

    /**
     * True only when both owner code and password are non-empty; checkValidity recomputes it on
     * every change to either.
     */
    private val allGoodLiveData = MutableLiveData<Boolean>()
    fun getAllGoodLiveData(): MutableLiveData<Boolean> = allGoodLiveData

    /**
     * True as soon as the MFA code is non-empty, with no check on its length or format.
     */
    private val allGoodLiveDataCode = MutableLiveData<Boolean>()
    fun getAllGoodLiveDataCode(): MutableLiveData<Boolean> = allGoodLiveDataCode

    private val showDialogInfoAssistance = MutableLiveData<PolicyContact>()
    fun getShowDialogInfoAssistance(): MutableLiveData<PolicyContact> = showDialogInfoAssistance

    private val modeLiveData = MutableLiveData<LoginMode>()
    fun getModeLiveData(): MutableLiveData<LoginMode> = modeLiveData

    private val showLoaderReset = MutableLiveData<Boolean>()
    fun getShowLoaderReset(): MutableLiveData<Boolean> = showLoaderReset

    private val oneShotLiveData = MutableLiveData<Action>()
    fun getOneShotLiveData(): MutableLiveData<Action> = oneShotLiveData

    private val userIdLiveData = MutableLiveData<String>()
    fun getUserIdLiveData(): MutableLiveData<String> = userIdLiveData

    private val confirmCodeOkLiveData = MutableLiveData<Boolean>()
    fun getConfirmCodeOkLiveData(): MutableLiveData<Boolean> = confirmCodeOkLiveData

    /**
     * Holds the name of the sign-in step Amplify reports next, or the literal "error" when signIn
     * fails.
     */
    private val confirmLoginRequest = MutableLiveData<String>()
    fun getConfirmLoginRequest(): MutableLiveData<String> = confirmLoginRequest

    /**
     * setOwnercode copies its value here too, while setSavedOwnercode changes only this field and
     * triggers no validity check.
     */
    private var savedOwnercode: String? = null
    fun getSavedOwnercode(): String? = savedOwnercode
    fun setSavedOwnercode(savedOwnercode: String?) {
        this.savedOwnercode = savedOwnercode
    }

    private var ownercode: String? = null
    fun getOwnercode(): String? = ownercode
    fun setOwnercode(value: String?) {
        this.ownercode = value
        savedOwnercode = value
        checkValidity()
    }


    private var code: String? = null
    fun getCode(): String? = code
    fun setCode(value: String?) {
        this.code = value
        checkValidityCode()
    }
    private var password: String? = null
    fun getPassword(): String? = password
    fun setPassword(value: String?) {
        this.password = value
        checkValidity()
    }

    /**
     * Loads the config and pre-fills the owner code from the stored login; because setOwnercode
     * runs checkValidity, allGoodLiveData is posted false here until a password arrives.
     */
    init {
        viewModelScope.launch {
            config = getCurrentConfigUseCase.execute()
            val savedPolicy = getLoginUseCase.execute()
            if(savedPolicy != null) setOwnercode(savedPolicy)
        }
    }

    private fun checkValidity() {
        // For example, ownercode "abc" with password "" gives false, and both non-empty gives
        // true.
        allGoodLiveData.value = !ownercode.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    private fun checkValidityCode() {
        allGoodLiveDataCode.value = !code.isNullOrEmpty()
    }


    fun loginCognito (){
        // Amplify callbacks may run off the main thread, so results are posted rather than set; a
        // null ownercode or password is handed to Amplify unchanged.
        Amplify.Auth.signIn(
            ownercode,
            password,
            { result ->
                confirmLoginRequest.postValue(result.nextStep.signInStep.name)
                taggingPlan.event(Events.MFAEvent.MFASigninSuccess)
                Timber.i("AuthQuickStart Result: $result")
            },
            { error ->
                confirmLoginRequest.postValue("error")
                taggingPlan.event(Events.MFAEvent.MFASigninFailed)
                Timber.e("AuthQuickStart Result: ${error.message}")
            }
        )
    }


    /**
     * code must be non-null before this runs, or the !! throws before Amplify is reached.
     */
    fun confirmCode() {
        Amplify.Auth.confirmSignIn(
            code!!,
            { result ->
                confirmCodeOkLiveData.postValue(true)
                taggingPlan.event(Events.MFAEvent.MFASigninConfirmationSuccess)
                Timber.i("AuthQuickstart Confirmed signin: $result")
            },
            { error ->
                confirmCodeOkLiveData.postValue(false)
                taggingPlan.event(Events.MFAEvent.MFASigninConfirmationFailed)
                Timber.e("AuthQuickstart Failed to confirm signup : ${error.message}")
            }
        )
    }

    fun getAuthValues() {
        // On success, the owner code is saved, tokens are cached, and a Login row is stored before
        // the customer id is emitted.
        Amplify.Auth.fetchAuthSession(
            {
                // The loader is hidden again at the end of this callback, while the database work
                // launched below is still running, so it can disappear before userId is posted.
                showLoaderLiveData.postValue(true)
                ownercode?.run { saveLoginUseCase.execute(this) }


                Timber.i("login OK")
                // The cast assumes the session comes from the Cognito plugin and throws otherwise.
                val cognitoAuthSession = it as AWSCognitoAuthSession
                // Despite its name, this holds the ID token, and the JWT is decoded from it; the
                // access token is the one cached under COGNITO_ID.
                val accessToken = cognitoAuthSession.userPoolTokens.value?.idToken
                if (!accessToken.isNullOrEmpty()) {
                    val jwt = JWT(accessToken!!)
                    cache.save("COGNITO_ID", cognitoAuthSession.userPoolTokens.value?.accessToken)
                    // asLong yields null when auth_time is missing, and that null goes into both
                    // the Login row and saveTimestampAndLogin.
                    val timeAuth = jwt.getClaim("auth_time").asLong()
                    viewModelScope.launch {
                        // The insert finishes before saveTimestampAndLogin runs, and the user id
                        // is posted only after both have run.
                        localDb.loginDao().insert(
                            Login(
                                userName = ownercode,
                                currentUserAuthTime = timeAuth
                            )
                        )
                        saveTimestampAndLogin(timeAuth, jwt)
                        // An absent custom:customer_id claim posts null to observers.
                        userIdLiveData.postValue(jwt.getClaim("custom:customer_id").asString())

                    }
                }

                showLoaderLiveData.postValue(false)

            },
            { error ->
                when (val failure = error.toFailure()) {
                    is ServerError -> {
                        val responseException = extractServerError(failure.exception)
                        // Only an exact, case-sensitive match on the server message gets the
                        // localized invalid-login-or-password text; any other server error is
                        // shown as mapped.
                        if (responseException?.message == connexionError) {
                            oneShotLiveData.postValue(ShowFailure(MessageFailure(R.string.loginForm_error_invalidLoginOrPassword)))
                        } else oneShotLiveData.postValue(ShowFailure(failure))
                    }
                    else -> {
                        oneShotLiveData.postValue(ShowFailure(failure))
                    }
                }
            }
        )
    }

    /**
     * FORGOTTEN PASSWORD MANAGEMENT
     */
    fun switchToForgottenPassword() {
        Timber.d("switchToForgottenPassword")
        // Uses value rather than postValue, so this must be called on the main thread.
        modeLiveData.value = ForgottenPassword
    }

    fun sendForgottenPasswordCognitoRequest(login: String) {
        viewModelScope.launch {
            // The coroutine only posts the loader; the reset result arrives through the Amplify
            // callbacks, not by suspending here.
            showLoaderReset.postValue(true)
            Amplify.Auth.resetPassword(
                login,
                {
                    showLoaderReset.postValue(false)
                    taggingPlan.event(Events.MFAEvent.MFAResetPasswordSuccess)
                    Timber.e("forgottenPasswordUseCase OK")
                    // Moves the screen to the confirmation state that follows a successful reset
                    // request.
                    modeLiveData.postValue(ForgottenUserPasswordOk)
                },
                { error ->
                    taggingPlan.error(Events.MFAEvent.MFAResetPasswordFailed)
                    // The loader is hidden on both outcomes, so a failed request never leaves it
                    // spinning.
                    showLoaderReset.postValue(false)
                    Timber.e("forgottenPasswordUseCase Error")
                    val failure = error.toFailure()
                    oneShotLiveData.postValue(ShowFailure(failure))
                }
            )
        }
    }

    fun switchToLogin() {
        Timber.d("switchToLogin")
        // Like switchToForgottenPassword, this sets the value directly and needs the main thread.
        modeLiveData.value = LoginMode.Login
    }


    /**
     * One-shot events for the view; of these, only ShowFailure is emitted in this class.
     */
    sealed class Action {
        data class ShowFailure(val failure: Failure) : Action()
        data class FillLogin(val login: String?) : Action()
        data class FillCredentials(
            val userName: String,
            val password: String,
            val rememberMe: Boolean
        ) : Action()
        data object LoginOkButChooseAnimal : Action()
        data object RunCheckingOneTrustState : Action()
        data object ForceUpdatePassword : Action()
        data object LoginOkV2 : Action()
    }

    /**
     * Payload for showDialogInfoAssistance, with both fields nullable.
     */
    data class PolicyContact(
        val value: String?,
        val type: String?
    )

    /**
     * Screen states carried by modeLiveData.
     */
    sealed class LoginMode {
        data object Login : LoginMode()
        data object ForgottenPassword : LoginMode()
        data object ForgottenUserPasswordOk : LoginMode()
    }

    companion object {
        /**
         * Server message matched in getAuthValues to pick the invalid-credentials error.
         */
        private const val connexionError = "IDENTIFICATION FAILED"
    }

}
