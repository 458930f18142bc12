package com.garrobex.connection.presentation.cognito

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.amplifyframework.core.Amplify
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Drives the password reset form. allGoodLiveData tells whether all three fields are filled and the
 * confirmation matches, and
 * passwordChanged becomes true once the reset is confirmed.
 */
class CognitoPasswordResetFragmentViewModel(private val getCurrentConfigUseCase: GetCurrentConfigUseCase,private val taggingPlan: TaggingPlan) : BaseViewModel() {
    val allGoodLiveData = MutableLiveData<Boolean>()
    val passwordChanged = MutableLiveData<Boolean>()

    /**
     * This requires all three fields to be non-empty and the confirmation to match. It must run on the main thread because
     * it assigns LiveData.value directly.
     */
    private fun checkValidity() {
        allGoodLiveData.value = !password.isNullOrEmpty() && !passwordConfirmation.isNullOrEmpty() && !code.isNullOrEmpty() && password == passwordConfirmation
    }

    var config : AppConfig? = null

    init {
        viewModelScope.launch {
            // config stays null until this coroutine finishes, so readers must handle null.
            config = getCurrentConfigUseCase.execute()
        }
    }

    var code: String? =null

        set(value) {
            // Each setter re-evaluates validity, so the form state follows every edit.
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
    

    /**
     * Call only after code and password are set. Otherwise the !! below throws a
     * NullPointerException.
     */
    fun resetPassword() {
        val password = password!!
        val code = code!!
        Amplify.Auth.confirmResetPassword(
            password,
            code,
            {
                taggingPlan.event(Events.MFAEvent.MFAResetPasswordConfirmationSuccess)
                // postValue is used because this callback is not guaranteed to run on the main
                // thread.
                passwordChanged.postValue(true)
                Timber.i("AuthQuickstart Confirmed reset password")
            },
            {error->
                taggingPlan.event(Events.MFAEvent.MFAResetPasswordConfirmationFailed)
                passwordChanged.postValue(false)
                Timber.e("AuthQuickstart Failed to confirm signup : ${error.message}")
            })
    }

}
