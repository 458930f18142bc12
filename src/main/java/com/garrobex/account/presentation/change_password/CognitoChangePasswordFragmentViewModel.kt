/*
 * Holds the change-password form state and submits it through Amplify Auth. Each of the three
 * field setters re-runs checkValidity, which publishes through allGoodLiveData whether the form
 * may be submitted. resetPassword sends the old and new passwords, reports success or failure
 * through passwordChanged and records a tagging event. The app config is fetched once, when the
 * view model is created.
 */
package com.garrobex.account.presentation.change_password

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

class CognitoChangePasswordFragmentViewModel constructor(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val taggingPlan: TaggingPlan
): BaseViewModel() {

    /**
     * Stays null until the coroutine started in init has finished.
     */
    var config: AppConfig? = null

    var oldPassword : String? = null
        set(value) {
            field = value

            checkValidity()
        }

    var password : String? = null
        set(value) {
            field = value

            checkValidity()
        }

    var passwordConfirmation : String? = null
        set(value) {
            field = value

            checkValidity()
        }

    val allGoodLiveData = MutableLiveData<Boolean>()
    val passwordChanged = MutableLiveData<Boolean>()

    init{
        // Runs in viewModelScope, so the fetch is cancelled if the view model is cleared before it
        // completes.
        viewModelScope.launch {
            config = getCurrentConfigUseCase.execute()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread, as it is from the fragment's text
     * watchers.
     */
    private fun checkValidity(){
        // Checks that the fields are non-empty and that the confirmation matches; the password rules
        // play no part.
        allGoodLiveData.value = !password.isNullOrEmpty() && !passwordConfirmation.isNullOrEmpty() && !oldPassword.isNullOrEmpty() && password == passwordConfirmation
    }

    fun resetPassword(){
        // The non-null assertions throw if either field was never set. The fragment enables save
        // only once checkValidity has seen both fields non-empty.
        Amplify.Auth.updatePassword(
            oldPassword!!,

            password!!,

            {
                taggingPlan.event(Events.MFAEvent.MFAChangePasswordSuccess)
                // postValue can be called from any thread, so it works on whichever thread Amplify
                // uses for the callback.
                passwordChanged.postValue(true)
                Timber.i("AuthQuickstart Confirmed updated password")
            },
            {
                // Failure goes to taggingPlan.error rather than event, and only the exception
                // message is logged.
                taggingPlan.error(Events.MFAEvent.MFAChangePasswordFailed)
                passwordChanged.postValue(false)
                Timber.e("AuthQuickstart update password : " + it.message)
            }
        )
    }
}
