/*
 * Decides when the view model is created whether the refund guide is shown or skipped, and which
 * refund request wizard opens next. The init coroutine reads the skip preference and the animal
 * list, publishes a single- or multiple-animal state, then either builds the next-screen intent at
 * once or hides the loader. Later, onNextScreenClicked saves the checkbox choice and reuses the
 * list stored by init. sendDatadogLogs reports the checkbox value through a tagging event.
 */
package com.garrobex.reimbursement.presentation.guide

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.usecase.SaveSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.ShouldSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.routing.RequestRefundWizard4StepsScreen
import com.garrobex.commonui.routing.RequestRefundWizard5StepsScreen
import com.garrobex.reimbursement.presentation.request_select_contract.StepContract
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class RefundGuideActivityViewModel(
    private val listAnimalsUseCase: ListAnimalsUseCase,
    private val saveSkipRefundGuideUseCase: SaveSkipRefundGuideUseCase,
    private val shouldSkipRefundGuideUseCase: ShouldSkipRefundGuideUseCase,
    private val taggingPlan: TaggingPlan,
) : BaseViewModel() {

    /**
     * Koin's inject() resolves these lazily, so the screens are looked up only when createIntent
     * first reads them.
     */
    private val refundWizard4StepsScreen: RequestRefundWizard4StepsScreen by inject()
    private val refundWizard5StepsScreen: RequestRefundWizard5StepsScreen by inject()

    sealed class State {
        object SingleAnimal : State()
        object MultipleAnimals : State()
    }

    /**
     * Stays empty until the init coroutine stores the result, and createIntent treats an empty
     * list as an error, so calling onNextScreenClicked before loading ends posts a failure.
     */
    var listAnimals: List<AnimalEntity> = emptyList()
    val stateLiveData: MutableLiveData<State> = MutableLiveData()
    val goToNextScreen: MutableLiveData<Intent> = MutableLiveData()
    var skip = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            try {
                // An exception from either use case or from createIntent lands in the catch below
                // and is posted as a failure.
                val shouldSkipGuide = shouldSkipRefundGuideUseCase.execute()
                listAnimals = listAnimalsUseCase.execute()
                stateLiveData.postValue(
                    when (listAnimals.size > 1) {
                        true -> State.MultipleAnimals
                        false -> State.SingleAnimal
                    },
                )
                // When skipping, the loader is left as is and the screen moves straight on through
                // goToNextScreen.
                if (shouldSkipGuide) {
                    createIntent(listAnimals = listAnimals)
                } else {
                    showLoaderLiveData.postValue(false)
                }
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * A type matching neither constant sends nothing; checkbox_status is the text of skip.value,
     * which is "null" while skip was never set.
     */
    fun sendDatadogLogs(type: String) {
        when (type) {
            SKIP_ACTION ->
                taggingPlan.event(
                    event = Events.ClaimEvent.Info,
                    params = mapOf(
                        "action" to SKIP_ACTION,
                        "checkbox_status" to "${skip.value}",
                    ),
                )

            NEXT_ACTION ->
                taggingPlan.event(
                    event = Events.ClaimEvent.Info,
                    params = mapOf(
                        "action" to NEXT_ACTION,
                        "checkbox_status" to "${skip.value}",
                    ),
                )
        }
    }

    fun onNextScreenClicked(checked: Boolean) {
        saveSkipRefundGuideUseCase.execute(
            input = SaveSkipRefundGuideUseCase.Param(hide = checked),
        )
        createIntent(listAnimals = listAnimals)
    }

    private fun createIntent(listAnimals: List<AnimalEntity>) {
        if (listAnimals.isEmpty()) {
            showErrorLiveData.postValue(Exception("No Animals").toFailure())
        } else {
            // With three animals the 5-step wizard opens with no extra; with one, the 4-step
            // wizard gets that animal's main contract, and first throws NoSuchElementException if
            // none has main set.
            val goToScreen = when (listAnimals.size > 1) {
                true -> refundWizard5StepsScreen.intent
                false -> refundWizard4StepsScreen.intent.apply {
                    putExtra(
                        "stepContract",
                        StepContract(
                            contractId = listAnimals.first().contracts.first { it.main }.id,
                            isActive = listAnimals.first().contracts.first { it.main }.isActive,
                            cancelDate = listAnimals.first().contracts.first { it.main }.cancelDate,
                        ),
                    )
                }
            }
            goToNextScreen.postValue(goToScreen)
        }
    }

    companion object {
        /**
         * Each value is both the type accepted by sendDatadogLogs and the "action" parameter it
         * sends.
         */
        const val SKIP_ACTION = "skip_claim_info_next_time"
        const val NEXT_ACTION = "start_claim_flow"
    }
}
