/*
 * A view model for a signup screen that registers a user with Amplify Auth and then confirms the
 * signup with a code. Each field setter rechecks the form and publishes a validity flag through
 * LiveData. The constructor fills the owner code or the email from the saved login and loads the
 * app config in the background. The screen calls registerCognito once the fields are set, and
 * waits for confirmSignupRequest before it calls confirmCode with the code.
 */
package com.garrobex.connection.presentation.cognito

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.data.db.cache.Cache
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class CognitoSigninSlideFragmentViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getLoginUseCase: GetLoginUseCase,
    private val cache: Cache,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    /**
     * True only when email, owner code, phone, password and confirmation are all non-empty and the
     * two passwords are equal. Every setter except the one for code recomputes it.
     */
    val allGoodLiveData = MutableLiveData<Boolean>()

    val allGoodLiveDataCode = MutableLiveData<Boolean>()

    val codeConfirmed = MutableLiveData<Boolean>()

    /**
     * Carries one of the strings "complete", "not complete", "UserNotFound" or "other".
     */
    val confirmSignupRequest = MutableLiveData<String?>()
    val showPrivacyUrl = MutableLiveData<String>()

    var email: String? = null
        set(value) {
            field = value
            // The check writes LiveData through value, which must happen on the main thread.
            // Setting a field from init also runs it, so allGoodLiveData starts as false when a
            // login is found.
            checkValidity()
        }

    var ownercode: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var code: String? = null
        set(value) {
            field = value
            checkValidityCode()
        }

    var phone: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var password: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var passwordConfirmation: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var config: AppConfig? = null

    init {
        showLoaderLiveData.postValue(false)
        // A null login leaves both fields unset, and no validity check runs.
        val login = getLoginUseCase.execute()
        login?.let {
            // Owner codes are four digits followed by two letters; anything else is treated as an email
            if ("^\\d{4}[A-Za-z]{2}$".toRegex().matches(login)) {
                // For example, "1234ab" is stored as the owner code, while "12345AB" goes to
                // email.
                ownercode = login
            } else {
                email = login
            }
        }
        // The config stays null until this coroutine finishes. getPrivacyUrl loads it again and
        // does not read this field.
        viewModelScope.launch { config = getCurrentConfigUseCase.execute() }
    }

    private fun checkValidity() {
        // For example, all fields filled but the password "abc" confirmed as "abd" gives false.
        allGoodLiveData.value = !email.isNullOrEmpty()
                && !ownercode.isNullOrEmpty()
                && !phone.isNullOrEmpty()
                && !password.isNullOrEmpty()
                && !passwordConfirmation.isNullOrEmpty()
                && password == passwordConfirmation
    }

    private fun checkValidityCode() {
        allGoodLiveDataCode.value = !code.isNullOrEmpty()
    }

    fun getPrivacyUrl() {
        viewModelScope.launch {
            try {
                val config = getCurrentConfigUseCase.execute()
                // The toString form, for example "fr_FR", must equal an entry's locale exactly. If
                // nothing matches, null is posted.
                val locale = Locale.getDefault().toString()
                showPrivacyUrl.postValue(config?.envConfig?.accountParameters?.find { locale == it.locale }?.privacyPolicyUrl)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    fun registerCognito() {
        // The loader stays visible until one of the signUp callbacks hides it.
        showLoaderLiveData.postValue(true)
        // The email, owner code and password must be set before this call. Phone and the cached
        // customer id are passed even when null.
        val userAttributes = mapOf(
            AuthUserAttributeKey.email() to email!!,
            AuthUserAttributeKey.phoneNumber() to phone,
            AuthUserAttributeKey.custom("custom:customer_id") to cache.read("CLIENT_ID")
        )
        val options = AuthSignUpOptions.builder()
            .userAttributes(userAttributes.map { (k, v) -> AuthUserAttribute(k, v) })
            .build()
        // The owner code, not the email, is the Cognito username.
        Amplify.Auth.signUp(ownercode!!,
            password!!,
            options,
            { result ->
                val response = if (result.isSignUpComplete) {
                    "complete"
                } else {
                    "not complete"
                }
                // postValue is used because it works from any thread.
                confirmSignupRequest.postValue(response)
                Timber.i("AuthQuickStart Result: $response")
                taggingPlan.event(Events.MFAEvent.MFASignupSuccess)
                showLoaderLiveData.postValue(false)
            },
            { error ->
                if (error.cause?.message?.contains("Utilisateur introuvable") == true) {
                    taggingPlan.event(Events.MFAEvent.MFASignupNotAllowed)
                    confirmSignupRequest.postValue("UserNotFound")
                } else {
                    // A timeout is still reported to the UI as a completed signup
                    if (error.cause?.message?.contains("timeout") == true) {
                        taggingPlan.event(Events.MFAEvent.MFASignupSuccessButTimeout)
                        confirmSignupRequest.postValue("complete")
                    } else {
                        taggingPlan.event(Events.MFAEvent.MFASignupFailed)
                        confirmSignupRequest.postValue("other")
                    }
                }
                Timber.e("AuthQuickStart Result: ${error.message}")
                showLoaderLiveData.postValue(false)
            }
        )
    }

    /**
     * Both the owner code and the code must be set first. A successful confirmation posts true.
     */
    fun confirmCode() {
        // A failure is logged and codeConfirmed is set to false.
        Amplify.Auth.confirmSignUp(
            ownercode!!,
            code!!,
            { result ->
                codeConfirmed.postValue(true)
                Timber.i("AuthQuickstart Confirmed signup: $result")
            },
            {
                codeConfirmed.postValue(false)
                Timber.e("AuthQuickstart Failed to confirm signup : ${it.message}")
            }
        )
    }
}
