/*
 * Wizard step screen that collects a refund claim's details: invoice amount, a free-text reason
 * and a visit date. Text watchers and a date-picker callback write each input into the
 * fragment-scoped view model, and observers of that view model's LiveData show or clear the amount
 * error and report step validity to the shared wizard view model. The four view fields are bound
 * in onCreateView, which must run before onViewCreated attaches listeners to them. On next, the
 * collected values are saved as a StepDetails in the activity-shared common view model before the
 * wizard navigates onward.
 */
package com.garrobex.reimbursement.presentation.request_step_form

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.common.utils.parseyyyyMMddTHHmmssZ
import com.garrobex.common.utils.wsDateToddMMyyyy
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.datepicker.DatePickerFragment
import com.garrobex.commonui.presentation.datepicker.toDate
import com.garrobex.commonui.presentation.view.CurrencyEditText
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardStep
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestRefundStepFormFragment : BaseFragment(), WizardStep {

    /**
     * Koin's sharedViewModel hands back the activity-scoped instance, so this fragment and the
     * other wizard steps see the same wizard and common view models.
     */
    private val wizardViewModel: WizardViewModel by sharedViewModel()
    /**
     * Scoped to this fragment alone, so its state lasts only as long as this step.
     */
    internal val viewModel: RequestRefundStepFormViewModel by viewModel()
    internal val commonViewModel: RequestRefundCommonViewModel by sharedViewModel()
    override val screen: Screens = Screens.ClaimDetailsInput

    private lateinit var refundStepFormInvoiceAmount: TextInputLayout
    private lateinit var refundStepFormInvoiceAmountField: CurrencyEditText
    private lateinit var refundStepFormCommentaryField: TextInputEditText
    internal lateinit var refundStepFormVisitDateField: TextInputEditText

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_request_reimbursement_step_3, container, false)

        // Initialize UI elements views
        refundStepFormInvoiceAmountField = view.findViewById(R.id.refund_step2_invoice_amount_field)
        refundStepFormCommentaryField = view.findViewById(R.id.refund_step3_commentary_field)
        refundStepFormVisitDateField = view.findViewById(R.id.refund_step3_visit_date_field)
        refundStepFormInvoiceAmount = view.findViewById(R.id.refund_step2_invoice_amount)
        view.tag = CLAIM_DETAILS_INPUT
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Numeric keyboard with a decimal separator and no sign flag, so the keyboard offers no
        // minus key.
        refundStepFormInvoiceAmountField.inputType = InputType.TYPE_NUMBER_VARIATION_NORMAL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        refundStepFormCommentaryField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit replaces reason with the field's whole current text.
                viewModel.reason = s.toString()
            }
        })
        nonNullObserve(viewModel.currentClientLiveData) {
            // do nothing yet
        }
        refundStepFormVisitDateField.setOnClickListener {
            val newFragment = DatePickerFragment()
            // On a pick, the contract's active flag and cancel date are copied from the common
            // view model at that moment, next to the chosen visit date. A null anywhere in the
            // cancel-date parse chain leaves cancelDate null.
            newFragment.callback = { date: DatePickerFragment.PickerDate ->
                val myDate = date.toDate()
                refundStepFormVisitDateField.setText(myDate)
                viewModel.contractIsActive = commonViewModel.contractDatas?.isActive
                viewModel.cancelDate = commonViewModel.contractDatas?.cancelDate?.parseyyyyMMddTHHmmssZ()?.time?.wsDateToddMMyyyy()
                viewModel.visitDate = myDate
            }
            // Shown through childFragmentManager, so the picker is tied to this fragment.
            newFragment.show(childFragmentManager, "DatePicker")
        }
        // Error state and message are set together. A valid amount clears both, so no stale
        // message stays.
        nonNullObserve(viewModel.amountOkLiveData) {
            if (!it) {
                refundStepFormInvoiceAmount.isErrorEnabled = true
                refundStepFormInvoiceAmount.error = getString(com.garrobex.common.R.string.refund_incorrect_amount)
            } else {
                refundStepFormInvoiceAmount.isErrorEnabled = false
                refundStepFormInvoiceAmount.error = ""
            }
        }
        refundStepFormInvoiceAmountField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // If reading currencyDouble throws, amount becomes null and the watcher does not
                // crash.
                try {
                    viewModel.amount = refundStepFormInvoiceAmountField.currencyDouble.toFloat()
                } catch (e: Exception) {
                    viewModel.amount = null
                }
            }
        })
        // Maps the combined validity flag onto the wizard's button state, enabling or blocking the
        // next step.
        nonNullObserve(viewModel.allGoodLiveData) {
            if (it) {
                wizardViewModel.buttonsLiveData.setValue(WizardViewModel.ButtonsState.ValidStep)
            } else {
                wizardViewModel.buttonsLiveData.setValue(WizardViewModel.ButtonsState.InvalidStep)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Validity is checked again each time the step resumes, for example after returning from a
        // later step.
        viewModel.checkValidity()
    }

    override fun onNextPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoNext)
        // Stores the values as they are when next is pressed. Later edits need another press to be
        // saved.
        commonViewModel.saveStep(RequestRefundCommonViewModel.Step.StepDetails(
                reason = viewModel.reason, visitDate = viewModel.visitDate, amount = viewModel.amount))
        val direction = RequestRefundStepFormFragmentDirections.actionRequestRefundStep3ToRequestRefundStep4()
        wizardViewModel.gotoNextStep(direction)
    }

    /**
     * Only records the tap. This override does no navigation itself.
     */
    override fun onBackPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoBack)
    }

    /**
     * Sends a log with the cancel action and tags the cancel event with page 3 for this step.
     */
    override fun tagEventClientCanceled() {
        viewModel.sendDatadogLogs(mapOf("action" to CLAIM_CANCEL))
        taggingPlan.event(Events.ClaimEvent.RefundRequestCancel, mapOf("page" to 3))
    }

    companion object {
        private const val CLAIM_DETAILS_INPUT = "claim_details_input"
        private const val CLAIM_CANCEL = "claim_cancel"
    }
}
