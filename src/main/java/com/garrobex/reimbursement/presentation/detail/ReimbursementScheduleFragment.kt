/*
 * Shows one coverage's reimbursement schedule: up to three due-date rows, each with a debit date,
 * an amount and a paid state, plus three totals. onCreateView inflates the layout and keeps
 * references to the views. onViewCreated then requests the schedule with the coverage id from the
 * navigation arguments, sets the toolbar title and observes two streams. The loader stream toggles
 * the loader. Each schedule emission rewrites every row and total in one pass.
 */
package com.garrobex.reimbursement.presentation.detail

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.navArgs
import com.garrobex.common.domain.model.DueDates
import com.garrobex.common.domain.model.ScheduleEntity
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.NumberCircleViewPayvet
import com.garrobex.commonui.utils.dateFormat2
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.commonui.utils.visibleInvisible
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReimbursementScheduleFragment : BaseFragment() {

    /**
     * The numbered circles of the three rows; the only call made on them here is valid, and only
     * for rows whose status is PAID or SENT.
     */
    private var step1Icon: NumberCircleViewPayvet? = null
    private var step2Icon: NumberCircleViewPayvet? = null
    private var step3Icon: NumberCircleViewPayvet? = null
    private var step1Text: TextView? = null
    private var step2Text: TextView? = null
    private var step3Text: TextView? = null
    /**
     * Labels that get the debited text and primary colour only for PAID or SENT rows; otherwise
     * they keep whatever the layout gives them.
     */
    private var step1Debited: TextView? = null
    private var step2Debited: TextView? = null
    private var step3Debited: TextView? = null
    private var step1Amount: TextView? = null
    private var step2Amount: TextView? = null
    private var step3Amount: TextView? = null
    /**
     * The names cross over: remainingAmount displays the schedule's outstandingAmount, while
     * outstandingAmount displays outstanding plus taken (see the end of the schedule observer).
     */
    private var remainingAmount: TextView? = null
    private var outstandingAmount: TextView? = null
    private var amountAlreadyDebited: TextView? = null
    private var loader: RelativeLayout? = null

    /**
     * Carries coverageId, which is converted with toInt() before it is passed to the view model.
     */
    private val args: ReimbursementScheduleFragmentArgs by navArgs()

    /**
     * Resolved through Koin the first time it is accessed.
     */
    private val viewModel: ReimbursementScheduleFragmentViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(com.garrobex.reimbursement.R.layout.reimbursement_schedule_fragment, container, false)
        step1Icon = view.findViewById(com.garrobex.reimbursement.R.id.step1)
        step2Icon = view.findViewById(com.garrobex.reimbursement.R.id.step2)
        step3Icon = view.findViewById(com.garrobex.reimbursement.R.id.step3)

        step1Text = view.findViewById(com.garrobex.reimbursement.R.id.step1Text)
        step2Text = view.findViewById(com.garrobex.reimbursement.R.id.step2Text)
        step3Text = view.findViewById(com.garrobex.reimbursement.R.id.step3Text)

        step1Debited = view.findViewById(com.garrobex.reimbursement.R.id.step1Debited)
        step2Debited = view.findViewById(com.garrobex.reimbursement.R.id.step2Debited)
        step3Debited = view.findViewById(com.garrobex.reimbursement.R.id.step3Debited)

        step1Amount = view.findViewById(com.garrobex.reimbursement.R.id.step1Amount)
        step2Amount = view.findViewById(com.garrobex.reimbursement.R.id.step2Amount)
        step3Amount = view.findViewById(com.garrobex.reimbursement.R.id.step3Amount)

        outstandingAmount = view.findViewById(com.garrobex.reimbursement.R.id.reimbursement_schedule_outstanding_amount_value)
        remainingAmount = view.findViewById(com.garrobex.reimbursement.R.id.reimbursement_schedule_amount_remaining_value)
        amountAlreadyDebited = view.findViewById(com.garrobex.reimbursement.R.id.reimbursement_schedule_amount_already_debited_value)

        loader = view.findViewById(com.garrobex.reimbursement.R.id.loader)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so coming back to this fragment with a new view
        // sends the request again.
        viewModel.getSchedule(args.coverageId.toInt())

        (activity as AppCompatActivity?)?.supportActionBar?.title =
            context?.getString(com.garrobex.common.R.string.title_my_schedule)

        // The boolean is passed straight to visibleInvisible on every emission.
        nonNullObserve(viewModel.showLoaderLiveData) { showLoader ->
            loader?.visibleInvisible(showLoader)
        }

        // Only the first three due dates are shown. A schedule with fewer than two entries throws
        // on the index, a missing third entry leaves that row empty, and entries after the third
        // are ignored. Each entry is cast to DueDates, so an element of any other type throws.
        nonNullObserve(viewModel.reimbursementScheduleLiveData) { reimbursementSchedule: ScheduleEntity ->
            step1Text?.text = context?.getString(
                com.garrobex.common.R.string.on_date_generic,
                (reimbursementSchedule.dueDates[0] as DueDates).debitDate.dateFormat2()
            )
            // Index 1 is read without a guard, unlike the third row below.
            step2Text?.text = context?.getString(
                com.garrobex.common.R.string.on_date_generic,
                (reimbursementSchedule.dueDates[1] as DueDates).debitDate.dateFormat2()
            )
            // The cast to the nullable type lets a missing third entry give null, which clears the
            // row's date text.
            step3Text?.text = (reimbursementSchedule.dueDates.getOrNull(2) as DueDates?)?.let {
                context?.getString(
                    com.garrobex.common.R.string.on_date_generic,
                    it.debitDate.dateFormat2()
                )
            }

            // Amounts use the same indices and the same guards as the dates above, so rows one and
            // two must exist here too.
            step1Amount?.text =
                (reimbursementSchedule.dueDates[0] as DueDates).amount.toFormatAmount()
            step2Amount?.text =
                (reimbursementSchedule.dueDates[1] as DueDates).amount.toFormatAmount()
            step3Amount?.text =
                (reimbursementSchedule.dueDates.getOrNull(2) as DueDates?)?.amount?.toFormatAmount()

            // Debited due dates are marked as done; pending ones are emphasised in bold
            val step1Original = reimbursementSchedule.dueDates[0] as DueDates
            // Status strings are compared exactly. A status in neither list, including one with
            // different casing, matches no branch and keeps the layout's styling.
            when (step1Original.status) {
                "PAID", "SENT" -> {
                    step1Debited?.text =
                        context?.getString(com.garrobex.common.R.string.reimbursement_debited_v2)
                    // Called with requireContext(), which throws if the fragment is no longer
                    // attached when the emission arrives.
                    step1Icon?.valid(requireContext())
                    step1Text?.text = context?.getString(
                        com.garrobex.common.R.string.on_date_generic,
                        step1Original.debitDate.dateFormat2()
                    )
                    // The debited label, amount and date of a paid row all take the primary
                    // colour.
                    step1Debited?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step1Amount?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step1Text?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                }
                "DELETED", "UNPAID", "ERROR", "REJECTED", "BLOCKED", "OUTSTANDING", "INRECLAIM", "WAITING" -> {
                    // The textSize setter takes scaled pixels, so this is 16sp. Reading textSize
                    // back would return pixels.
                    step1Text?.textSize = 16F
                    // Passing the current typeface keeps its font family and only adds the bold
                    // style.
                    step1Text?.setTypeface(step1Text?.typeface, Typeface.BOLD)
                    step1Amount?.textSize = 16F
                    step1Amount?.setTypeface(step1Amount?.typeface, Typeface.BOLD)
                }
            }

            // Row two follows exactly the same rules as row one, reading index 1.
            val step2Original = reimbursementSchedule.dueDates[1] as DueDates
            when (step2Original.status) {
                "PAID", "SENT" -> {
                    step2Debited?.text =
                        context?.getString(com.garrobex.common.R.string.reimbursement_debited_v2)
                    step2Icon?.valid(requireContext())
                    step2Text?.text = context?.getString(
                        com.garrobex.common.R.string.on_date_generic,
                        step2Original.debitDate.dateFormat2()
                    )
                    step2Debited?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step2Amount?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step2Text?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                }
                "DELETED", "UNPAID", "ERROR", "REJECTED", "BLOCKED", "OUTSTANDING", "INRECLAIM", "WAITING" -> {
                    step2Text?.textSize = 16F
                    step2Text?.setTypeface(step2Text?.typeface, Typeface.BOLD)
                    step2Amount?.textSize = 16F
                    step2Amount?.setTypeface(step2Amount?.typeface, Typeface.BOLD)
                }
            }

            // Nullable because the schedule may have only two entries. When it is null, when
            // compares null and matches neither branch, so the third row gets no styling at all.
            val step3Original = reimbursementSchedule.dueDates.getOrNull(2) as DueDates?
            when (step3Original?.status) {
                "PAID", "SENT" -> {
                    step3Debited?.text =
                        context?.getString(com.garrobex.common.R.string.reimbursement_debited_v2)
                    // Inside this branch step3Original cannot be null, because a null status
                    // cannot equal PAID or SENT.
                    step3Icon?.valid(requireContext())
                    step3Text?.text = context?.getString(
                        com.garrobex.common.R.string.on_date_generic,
                        step3Original?.debitDate?.dateFormat2()
                    )
                    // Same primary colouring as rows one and two.
                    step3Debited?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step3Amount?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                    step3Text?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.garrobex.design.system.legacy.R.color.colorPrimary
                        )
                    )
                }
                "DELETED", "UNPAID", "ERROR", "REJECTED", "BLOCKED", "OUTSTANDING", "INRECLAIM", "WAITING" -> {
                    // Same 16sp bold emphasis as rows one and two.
                    step3Text?.textSize = 16F
                    step3Text?.setTypeface(step3Text?.typeface, Typeface.BOLD)
                    step3Amount?.textSize = 16F
                    step3Amount?.setTypeface(step3Amount?.typeface, Typeface.BOLD)
                }
            }

            // The first total is the sum of both parts. For example, outstandingAmount 300 and
            // takenAmount 200 show 500 here, 300 as remaining and 200 as already debited, so the
            // displayed total always equals remaining plus debited.
            outstandingAmount?.text =
                (reimbursementSchedule.outstandingAmount + reimbursementSchedule.takenAmount).toFormatAmount()
            remainingAmount?.text =
                reimbursementSchedule.outstandingAmount.toFormatAmount()
            // This colour is applied again on every emission, regardless of the row statuses.
            remainingAmount?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.garrobex.design.system.legacy.R.color.payvetDarker
                )
            )
            // takenAmount is shown unchanged and does not depend on how many rows are marked PAID
            // or SENT.
            amountAlreadyDebited?.text =
                reimbursementSchedule.takenAmount.toFormatAmount()
        }
    }
}
