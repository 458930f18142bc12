/*
 * Tracks the files picked for three upload steps plus a confirmation checkbox, and turns them into
 * LiveData flags that drive the next button. Each setter of those four properties reruns the
 * validation coroutine, which loads the app configuration once and caches it in config. The
 * caresheet flag in that configuration decides whether step one needs a file, and loadConfig, run
 * from init, publishes it to showCasesheetView. saveStep then hands the chosen files to the shared
 * common view model and asks it to send.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

class RequestRefundStepFilesViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val taggingPlan: TaggingPlan,
) : BaseViewModel() {

    /**
     * Both loadConfig and the validation coroutine fetch the configuration only while this is
     * still null, so whichever finishes first fills it.
     */
    var config: AppConfig? = null
    val nextButtonLiveData = MutableLiveData<Boolean>()
    val isStep1OkLiveData = MutableLiveData<Boolean>()
    val isStep2OkLiveData = MutableLiveData<Boolean>()
    val showCasesheetView = MutableLiveData<Boolean>()

    var step1Images: List<File> = listOf()
        set(value) {
            field = value
            isSendButtonEnabled()
        }

    var step2Images: List<File> = listOf()
        set(value) {
            field = value
            isSendButtonEnabled()
        }

    /**
     * Adding to this mutable list in place does not run the setter; only assigning a new list
     * revalidates.
     */
    var step3Images: MutableList<File> = arrayListOf()
        set(value) {
            field = value
            isSendButtonEnabled()
        }

    var checkBox: Boolean = false
        set(value) {
            field = value
            isSendButtonEnabled()
        }

    init {
        loadConfig()
    }

    private fun loadConfig() {
        viewModelScope.launch {
            try {
                if (config == null) {
                    config = getCurrentConfigUseCase.execute()
                }
                showCasesheetView.postValue(config!!.caresheetEnabled)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Launches a coroutine that recomputes the step flags; if the configuration cannot be loaded,
     * it posts the failure and leaves every flag unchanged.
     */
    private fun isSendButtonEnabled() {
        viewModelScope.launch {
            try {
                if (config == null) {
                    config = getCurrentConfigUseCase.execute()
                }
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
                return@launch
            }
            // The caresheet step is only required when enabled in the configuration
            var isStep1OK: Boolean = step1Images.isNotEmpty()
            // With caresheet disabled and step1Images empty, step one still counts as OK, so an
            // invoice plus a ticked checkbox enable the button.
            if (!config!!.caresheetEnabled) {
                isStep1OK = true
            }
            val isStep2OK = step2Images.isNotEmpty()
            val isCheckBoxOK: Boolean = checkBox
            val whatIsNotOk = StringBuilder().apply {
                append("\nWhat is not OK:\n")
                if (!isStep1OK) append("Step1Images\n")
                if (!isStep2OK) append("Step2Images\n")
                if (!isCheckBoxOK) append("CheckBox\n")
                append("End of what is not OK")
            }
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            isStep1OkLiveData.value = isStep1OK
            isStep2OkLiveData.value = isStep2OK

            nextButtonLiveData.value = isStep1OK && isStep2OK && isCheckBoxOK

            // The summary is logged even when every condition passes.
            Timber.e(whatIsNotOk.toString())
        }
    }


    fun saveStep(commonViewModel: RequestRefundCommonViewModel) {
        viewModelScope.launch {
            try {
                // Only the first file of steps one and two is passed on; step one's file is
                // skipped when caresheet is disabled.
                val caresheet = if (config!!.caresheetEnabled) {
                    step1Images[0]
                } else {
                    null
                }
                commonViewModel.saveStep(
                    RequestRefundCommonViewModel.Step.StepMedias(
                        treatmentForm = caresheet,
                        invoice = step2Images[0],
                        otherFiles = step3Images
                    )
                )
                // send runs only after saveStep returns, so the media step is stored first.
                commonViewModel.send()
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Forwards the caller's parameters unchanged as an attachments claim event.
     */
    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(Events.ClaimEvent.Attachments, param)
    }
}
