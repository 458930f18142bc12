/*
 * Runs a fingerprint dialog's logic. init calls the client-authentication use case up to three
 * times and reports each outcome as an Action. clearRememberedClient disconnects, then asks the
 * dialog to dismiss. Both run in coroutines started by launch, and the UI reads their results only
 * through oneShotLiveData.
 */
package com.garrobex.commonui.presentation.fingerprintdialog

import androidx.lifecycle.MutableLiveData

import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.login.DisconnectUseCase
import com.garrobex.commonui.domain.usecase.IsClientAuthenticatedUseCase
import com.garrobex.commonui.presentation.BaseViewModel

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

class FingerPrintDialogFragmentViewModel(private val isClientAuthenticatedUseCase: IsClientAuthenticatedUseCase,
                                         private val disconnectUseCase: DisconnectUseCase) : BaseViewModel() {

    val oneShotLiveData = MutableLiveData<Action>()


    /**
     * Try several times to authenticate fingerprint. Leave the function as soon as it is succeeded
     */
    fun init() = launch {
        // Only failures are counted, so the third failure in a row sends AccessDenied.
        var failCounter = 0

        repeat(NB_TRIES) {
            isClientAuthenticatedUseCase.execute().either(
                    fun(failure: Failure) {
                        Timber.e("isClientAuthenticatedUseCase failed")
                        failCounter++

                        if (failCounter == NB_TRIES) {
                            oneShotLiveData.setValue(Action.AccessDenied)
                        } else if (failure is IsClientAuthenticatedUseCase.FingerPrintError) {
                            oneShotLiveData.setValue(Action.ShowInstruction(failure.message, failure.isCritical))
                        }
                    },
                    fun(_: String) {
                        Timber.d("isClientAuthenticatedUseCase ok")
                        oneShotLiveData.setValue(Action.AccessGranted)
                        // Cancels the launched coroutine, so the remaining repeat attempts stop at
                        // their next suspension point after a success.
                        cancel()
                    }
            )
        }
    }


    fun clearRememberedClient() = launch {
        Timber.d("clearRememberedClient")
        disconnectUseCase.execute()
        // Dismiss is sent only after execute has returned.
        oneShotLiveData.value = Action.Dismiss
    }


    sealed class Action {
        object AccessDenied : Action()
        object AccessGranted : Action()
        object Dismiss : Action()
        data class ShowInstruction(val message: String?, val isCritical: Boolean) : Action()
    }

    companion object {
        private const val NB_TRIES = 3
    }
}
