/*
 * Holds the two typed passwords and recomputes whether saving is allowed after each change. It
 * runs the password change through the use case, reporting success as a one-shot OkFinish action
 * and failure through the base class's error LiveData, with the loader LiveData shown around the
 * call.
 */
package com.garrobex.commonui.presentation.changepassword

import androidx.lifecycle.MutableLiveData
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.client.ChangeClientPasswordUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class ChangePasswordFragmentViewModel(
    private val changeClientPasswordUseCase: ChangeClientPasswordUseCase
) : BaseViewModel() {

    sealed class Action {
        object OkFinish : Action()
    }

    /**
     * Set to OkFinish after a successful save; as a LiveData it keeps that value, so an observer
     * that subscribes later receives it too.
     */
    val oneShotLiveData = MutableLiveData<Action>()

    /** True once the new password has its minimum length and the confirmation matches it. */
    val saveEnabledLiveData = MutableLiveData(false)

    private var newPassword = ""
    private var newPasswordConfirm = ""

    init {
        // Nothing loads when the form opens.
        showLoaderLiveData.value = false
    }

    fun setNewPassword(password: String) {
        newPassword = password
        updateSaveEnabled()
    }

    fun setNewPasswordConfirm(password: String) {
        newPasswordConfirm = password
        updateSaveEnabled()
    }

    private fun updateSaveEnabled() {
        // "abc123" confirmed as "abc123" enables saving; "abc12" (5 characters) or a confirmation
        // that differs disables it.
        saveEnabledLiveData.value = newPassword.length >= MIN_LENGTH && newPassword == newPasswordConfirm
    }

    /**
     * Saves the new password: with the reset link's token and auth when the form came from one,
     * else for the connected client.
     */
    fun onSaveClicked(deepLinkQuery: String?, authQuery: String?) = launch {
        showLoaderLiveData.value = true
        try {
            changeClientPasswordUseCase.execute(newPassword, deepLinkQuery, authQuery)
            oneShotLiveData.value = Action.OkFinish
        } catch (e: Exception) {
            Timber.e(e, "changeClientPasswordUseCase failed")
            showErrorLiveData.value = e.toFailure()
        }
        // Reached after both success and a caught failure, so the loader is hidden once the call
        // ends either way.
        showLoaderLiveData.value = false
    }

    companion object {
        private const val MIN_LENGTH = 6
    }
}
