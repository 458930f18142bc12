/*
 * Collects the data of a multi-step refund request, one step at a time, and submits it as a single
 * reimbursement request. Screens store each step with saveStepContract or saveStep and can drop
 * one with clearStep. send then reads every stored step, builds the use case parameter with an
 * upload progress listener, and reports success through oneShotLiveData or failure through the
 * inherited loader and error LiveData plus tagging events. The contract step and a media step must
 * be saved before send is called.
 */
package com.garrobex.reimbursement.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.utils.ProgressRequestBody
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.reimbursement.domain.usecase.SendReimbursementRequestUseCase
import com.garrobex.reimbursement.presentation.request_select_contract.StepContract
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

import java.io.File

import kotlinx.coroutines.launch

import timber.log.Timber

class RequestRefundCommonViewModel(
    private val sendReimbursementRequestUseCase: SendReimbursementRequestUseCase,
    @Deprecated(message = "Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
    private val taggingPlan: TaggingPlan,
) : BaseViewModel() {

    companion object {
        private const val CLAIM_IS_SUBMITING = "claim_is_submited"
        /**
         * Sent as the "action" value of the Submitting error event when sending fails.
         */
        private const val CLAIM_ERROR = "claim_error"
    }

    init {
        // The loader starts hidden, and only send shows it.
        showLoaderLiveData.postValue(false)
    }

    /**
     * Holds the upload progress reported by the request body, starting at 0.
     */
    val progressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val oneShotLiveData: MutableLiveData<Action> = MutableLiveData()

    /**
     * Kept apart from the Step slots because StepContract is not a Step subtype.
     */
    var contractDatas: StepContract? = null
    private var clinicVetDatas: Step.StepClinicVet? = null
    private var typesDatas: Step.StepTypes? = null
    private var detailsDatas: Step.StepDetails? = null
    private var mediasDatas: Step.StepMedias? = null

    fun saveStepContract(data: StepContract) {
        contractDatas = data
    }

    /**
     * Each Step subtype has one slot, so saving the same step again replaces the earlier value.
     */
    fun saveStep(data: Step) {
        when (data) {
            is Step.StepClinicVet -> clinicVetDatas = data
            is Step.StepTypes -> typesDatas = data
            is Step.StepDetails -> detailsDatas = data
            is Step.StepMedias -> mediasDatas = data
        }
    }

    /**
     * Only the subtype of the argument matters, and its content is ignored.
     */
    fun clearStep(data: Step) {
        when (data) {
            is Step.StepClinicVet -> clinicVetDatas = null
            is Step.StepTypes -> typesDatas = null
            is Step.StepDetails -> detailsDatas = null
            is Step.StepMedias -> mediasDatas = null
        }
    }

    fun send() {
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                // Forwards upload progress of the request body to the UI
                val listener = object : ProgressRequestBody.Listener {
                    override fun onProgress(progress: Int) {
                        progressLiveData.postValue(progress)
                    }
                }
                // contractId and invoice are force-unwrapped, so a missing contract or media step
                // throws NullPointerException here, and the catch below reports it. All other
                // fields may be null.
                val param = SendReimbursementRequestUseCase.Param(
                    listener = listener,
                    contractId = contractDatas?.contractId!!,
                    clinicId = clinicVetDatas?.clinicId,
                    vetId = clinicVetDatas?.vetId,
                    visitTypes = typesDatas?.visitTypes,
                    reason = detailsDatas?.reason,
                    visitDate = detailsDatas?.visitDate,
                    amount = detailsDatas?.amount,
                    treatmentForm = mediasDatas?.treatmentForm,
                    invoice = mediasDatas?.invoice!!,
                    otherFiles = mediasDatas?.otherFiles ?: emptyList()
                )

                sendReimbursementRequestUseCase.execute(param)
                // The loader stays shown on success, so only the failure path hides it.
                oneShotLiveData.value = Action.Finish
            } catch (e: Exception) {
                // On failure, hides the loader, posts the mapped failure and logs two tagging
                // error events.
                showLoaderLiveData.postValue(false)
                showErrorLiveData.postValue(e.toFailure())
                taggingPlan.error(Events.ClaimEvent.RefundRequestFailure)
                taggingPlan.error(
                    Events.ClaimEvent.Submitting,
                    mapOf("action" to CLAIM_ERROR)
                )
                Timber.e("SendRefundRequestUseCase failed")
            }
        }
    }

    /**
     * Single events for the screen to act on once, as opposed to state.
     */
    sealed class Action {
        object Finish : Action()
    }

    sealed class Step {
        data class StepClinicVet(
            var clinicId: String?,
            var vetId: String?,
        ) : Step()

        data class StepTypes(
            var visitTypes: List<Int>?,
        ) : Step()

        data class StepDetails(
            var reason: String?,
            var visitDate: String?,
            var amount: Float?,
        ) : Step()

        /**
         * invoice is non-null, unlike the other media fields, because send requires it.
         */
        data class StepMedias(
            var treatmentForm: File?,
            var invoice: File,
            var otherFiles: List<File>,
        ) : Step()
    }
}
