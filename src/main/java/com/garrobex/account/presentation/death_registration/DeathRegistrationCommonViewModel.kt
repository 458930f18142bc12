/*
 * Gathers the steps of a death registration and submits them. Screens call saveStep to keep the
 * latest contract and details steps, then call send. send reports through oneShotLiveData: first
 * Loader(true), then the outcome, then Loader(false). The details step must be saved before send,
 * because its file list is required.
 */
package com.garrobex.account.presentation.death_registration

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.usecase.SendDeathRegistrationUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

class DeathRegistrationCommonViewModel(
    private val sendDeathRegistrationUseCase: SendDeathRegistrationUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    internal val context: Context,
    internal val taggingPlan: TaggingPlan,
) : BaseViewModel() {
    /**
     * Public objects
     */
    val oneShotLiveData = MutableLiveData<Action>()
    /**
     * Private objects
     */
    private var contractDatas: Step.StepContract? = null
    private var detailsDatas: Step.StepDetails? = null

    sealed class Step {
        data class StepContract(var contractId: String?) : Step()
        data class StepDetails(var comment: String?, var other: List<File>) : Step()
    }

    sealed class Action {
        data class Loader(val show: Boolean) : Action()
        data class ShowError(val message: String) : Action()
        data object Finish : Action()
    }

    /**
     * Only the latest step of each kind is kept, so a later call replaces the earlier one.
     */
    fun saveStep(data: Step) {
        if (data is Step.StepContract) {
            contractDatas = data
        } else if (data is Step.StepDetails) {
            detailsDatas = data
        }
    }

    fun send() {
        viewModelScope.launch {
            oneShotLiveData.value = Action.Loader(true)
            try {
                // A missing contract step, or one with a null id, falls back to the first contract
                // flagged main; first throws if no contract is main, and !! throws if the animal
                // or its contracts are null.
                val contractId = contractDatas?.contractId ?: currentAnimalLiveData.value?.contracts?.first { it.main }?.id!!

                // With no saved details step, the !! on other throws before the use case runs.
                val result = sendDeathRegistrationUseCase.execute(
                    SendDeathRegistrationUseCase.Param(
                        contractId = contractId,
                        comment = detailsDatas?.comment,
                        other = detailsDatas?.other!!))

                // On failure, posts ShowError with a message built from the context and tags the
                // failure; on success, posts Finish.
                result.either({
                    Timber.e("sendDeathRegistrationUseCase failed")
                    oneShotLiveData.value = Action.ShowError(it.toMessage(context))
                    taggingPlan.error(Events.DeathDeclarationEvent.DeathDeclarationFailure)
                }, {
                    Timber.e("sendDeathRegistrationUseCase OK")
                    oneShotLiveData.value = Action.Finish
                })
                // The loader is hidden after either branch.
                oneShotLiveData.value = Action.Loader(false)
            } catch (e: Exception) {
                oneShotLiveData.value = Action.Loader(false)
                Timber.e("SendDeathRegistration failed")
            }
        }
    }
}
