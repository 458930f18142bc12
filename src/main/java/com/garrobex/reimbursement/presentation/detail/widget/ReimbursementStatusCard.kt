/*
 * Shows the status of one reimbursement in a card. The layout is inflated once, its child views
 * are kept in nullable fields, and bind() then sets texts, icons, colours and visibility from the
 * entity's status code, its type and the schedule flag. The only navigation is the timeline
 * button: bind() installs its listener, and the NavController behind it is looked up lazily on the
 * first click. Detaching from the window clears ten of the cached views and attaching looks them
 * up again, so a bind made while detached skips those views. bind() never resets the layout to a
 * default state, so what the card shows after several calls depends on the earlier binds as well
 * as the last one.
 */
package com.garrobex.reimbursement.presentation.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.commonui.utils.dateFormat2
import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.detail.ReimbursementDetailFragmentDirections
import com.garrobex.common.R as CommonR
import com.garrobex.design.system.legacy.R as DesignR

class ReimbursementStatusCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * This is resolved only on first access, which happens inside the timeline click listener. By
     * then the card sits in a fragment's view hierarchy, which findFragment walks up to reach the
     * owning fragment. The controller found is then cached for the life of this card instance and
     * reused by every later click, including clicks after a rebind.
     */
    private val navController: NavController by lazy {
        NavHostFragment.findNavController(findFragment<Fragment>())
    }

    /**
     * Both labels are read once, at construction, from the context the card was created with. bind
     * reuses reimbursedByText as the spent-amount label in the payvet branches, and takenByText as
     * the refunded-amount label in statuses 11 to 15.
     */
    private val reimbursedByText = context.getString(CommonR.string.reimbursement_advanced_amount_garrobex)
    private val takenByText = context.getString(CommonR.string.reimbursement_supported_by_garrobex)

    /**
     * Every view reference is public, mutable and nullable. init fills all of them from the
     * inflated layout, onDetachedFromWindow clears ten of them, and bind reaches each one through
     * ?. so a null reference silently skips that single update instead of failing.
     */
    var tvAmountRefunded: TextView? = null
    var tvAmountRefundedLabel: TextView? = null
    var tvAmountSpent: TextView? = null
    var tvAmountSpentLabel: TextView? = null
    var tvStatus: TextView? = null
    var tvStatusBottom: TextView? = null
    var ivStatus: AppCompatImageView? = null
    var ivPiggy: AppCompatImageView? = null
    var tvRefundReceivedDate: TextView? = null
    var tvRefundReceivedDateValue: TextView? = null
    var tvVisitDate: TextView? = null
    var tvVisitDateValue: TextView? = null
    var clHeader: ConstraintLayout? = null
    var clFooter: ConstraintLayout? = null
    var divider1: View? = null
    var divider2: View? = null
    var tvVisitDatePayvet: TextView? = null
    var tvClinicNamePayvet: TextView? = null
    var tvAmountOutstanding: TextView? = null
    var tvAmountOutstandingValue: TextView? = null
    var btSeeTimeline: Button? = null

    init {
        // Inflating with this card as the root attaches the layout's children directly under the
        // card. This is what lets the findViewById calls below, and the ones in
        // onAttachedToWindow, find the ids on this view.
        inflate(context, R.layout.reimbursement_detail_status_card, this)

        tvAmountRefunded = findViewById(R.id.tv_amount_refunded_value)
        tvAmountRefundedLabel = findViewById(R.id.tv_amount_refunded)
        tvAmountSpent = findViewById(R.id.tv_amount_spent_value)
        tvAmountSpentLabel = findViewById(R.id.tv_amount_spent)
        tvStatus = findViewById(R.id.tv_status)
        tvStatusBottom = findViewById(R.id.tv_status_bottom)
        ivStatus = findViewById(R.id.iv_status)
        ivPiggy = findViewById(R.id.iv_piggy_bank)
        tvRefundReceivedDate = findViewById(R.id.tv_refund_received_date)
        tvRefundReceivedDateValue = findViewById(R.id.tv_refund_received_date_value)
        tvVisitDate = findViewById(R.id.tv_visit_date)
        tvVisitDateValue = findViewById(R.id.tv_visit_date_value)
        clHeader = findViewById(R.id.cl_header)
        clFooter = findViewById(R.id.cl_footer)
        divider1 = findViewById(R.id.divider_1)
        divider2 = findViewById(R.id.divider_2)
        tvVisitDatePayvet = findViewById(R.id.tv_visit_date_payvet)
        tvClinicNamePayvet = findViewById(R.id.tv_clinic_name_payvet)
        tvAmountOutstanding = findViewById(R.id.tv_amount_outstanding)
        tvAmountOutstandingValue = findViewById(R.id.tv_amount_outstanding_value)
        btSeeTimeline = findViewById(R.id.bt_see_timeline)
    }

    /**
     * Applies one entity to the card. The common rows come first: spent amount, visit date,
     * received date and the timeline click. Then a branch is picked by status, and in statuses 1,
     * 2, 5, 6 and 7 type == 2 selects the payvet variant. schedule is read only by statuses 12, 13
     * and 15, where true shows the timeline button and hides the footer. A status with no branch,
     * such as 8, gets only the common updates. A view a previous bind hid stays hidden unless the
     * new branch shows it again.
     */
    fun bind(reimbursement: AppReimbursementDetailEntity, schedule: Boolean) {
        tvAmountSpent?.let {
            it.text = reimbursement.amountSpent?.toFormatAmount().toString()
        }

        // Only a non-null sinisterDate touches the visit-date row. With a date, only the label is
        // made visible here and the value gets the formatted date. When the date is null, the row
        // keeps whatever text and visibility it already had. Most payvet branches below hide this
        // row again and show their own visit-date line instead.
        reimbursement.sinisterDate?.let { date ->
            tvVisitDate?.visible()
            tvVisitDateValue?.text = date.dateFormat2()
        }

        // Without a receptionDate, the received-date label, its value and the second divider are
        // hidden. With one, the label is shown and the value gets the formatted date. Later
        // branches can override this: the status 7 payvet branch and status 9 hide the row again,
        // and statuses 11 to 15 show divider2 again.
        if (reimbursement.receptionDate == null) {
            tvRefundReceivedDate?.gone()
            tvRefundReceivedDateValue?.gone()
            divider2?.gone()
        } else {
            tvRefundReceivedDate?.visible()
            tvRefundReceivedDateValue?.text = reimbursement.receptionDate.dateFormat2()
        }

        // The listener is replaced on every bind, so a click always uses the entity from the
        // latest bind. If coverageId is null, the click does nothing. Otherwise the id goes
        // through toInt() and back to a string to become the argument of the schedule destination,
        // and navigateSafe performs the move. Only statuses 12, 13 and 15 with schedule true, and
        // status 14, make the button visible. No branch hides it.
        btSeeTimeline?.setOnClickListener { _ ->
            reimbursement.coverageId?.toInt()?.let { coverageId ->
                navController.navigateSafe(
                    ReimbursementDetailFragmentDirections.actionProductDetailsToReimbursementScheduleFragment(
                        coverageId.toString()
                    )
                )
            }
        }

        when (reimbursement.status) {
            // Status 0 shows the same not-refunded text and error icon that status 5 shows for
            // non-payvet entries, on a light-blue header. The refunded-amount area, piggy, second
            // divider and footer are all removed.
            0 -> {
                tvAmountRefunded?.gone()
                tvAmountRefundedLabel?.gone()
                ivPiggy?.gone()
                divider2?.gone()
                clFooter?.gone()
                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.statusLightBlue
                    )
                )
                ivStatus?.setImageResource(R.drawable.ic_refund_error)
                tvStatus?.text = context.getString(CommonR.string.refund_not_refunded)
            }

            1, 2, 5 -> {
                // Type 2 is the payvet layout. The plain visit-date row is swapped for the payvet
                // visit-date and clinic-name lines, which are built from format strings and passed
                // through formatMarkdownBoldText. The spent amount is labelled with
                // reimbursedByText. Statuses 1, 2 and 5 all show the same pending text and payvet
                // clock here, so for payvet entries status 5 is not told apart.
                if (reimbursement.type == 2) { //payvet
                    ivPiggy?.gone()
                    divider2?.gone()
                    clFooter?.gone()
                    tvAmountRefunded?.gone()
                    tvAmountRefundedLabel?.gone()
                    tvVisitDatePayvet?.visible()
                    tvVisitDatePayvet?.text = context.getString(
                        CommonR.string.payvet_clinic_visit_date,
                        reimbursement.sinisterDate.dateFormat2()
                    ).formatMarkdownBoldText()
                    tvClinicNamePayvet?.visible()
                    tvClinicNamePayvet?.text = context.getString(
                        CommonR.string.payvet_clinic_visit_name,
                        reimbursement.clinicName
                    ).formatMarkdownBoldText()
                    tvVisitDate?.gone()
                    tvVisitDateValue?.gone()

                    clHeader?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.payvetBackground
                        )
                    )

                    tvStatus?.text = context.getString(CommonR.string.refund_pending)
                    ivStatus?.setImageResource(R.drawable.ic_status_clock_payvet)
                    tvAmountSpentLabel?.text = reimbursedByText
                } else {
                    ivPiggy?.gone()
                    divider2?.gone()
                    clFooter?.gone()
                    tvAmountRefunded?.gone()
                    tvAmountRefundedLabel?.gone()
                    clHeader?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.statusLightBlue
                        )
                    )
                    // The outer branch only admits 1, 2 or 5, so here status 5 takes the
                    // not-refunded text with the error icon. Statuses 1 and 2 fall through to the
                    // pending text with the regular clock icon.
                    when (reimbursement.status) {
                        5 -> {
                            ivStatus?.setImageResource(R.drawable.ic_refund_error)
                            tvStatus?.text = context.getString(CommonR.string.refund_not_refunded)
                        }

                        7 -> {
                            tvStatus?.text = context.getString(CommonR.string.reimbursement_already_received)
                            ivStatus?.setImageResource(R.drawable.ic_refund_error)
                        }

                        else -> {
                            tvStatus?.text = context.getString(CommonR.string.refund_pending)
                            ivStatus?.setImageResource(R.drawable.ic_status_clock)
                        }
                    }
                }
            }

            3 -> {
                // Status 3 fills the refunded value but leaves the visibility of the
                // refunded-amount area as it already was. The bottom line is the planned-transfer
                // label, a single space, then transferDate passed through dateFormat2.
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                ivStatus?.setImageResource(DesignR.drawable.ic_status_valid)
                // The colour filter stays on the status icon for later binds, because no branch
                // clears it. An icon set by a later status is still tinted colorPrimary after a
                // status 3 bind.
                ivStatus?.setColorFilter(ContextCompat.getColor(context, DesignR.color.colorPrimary))
                tvStatus?.text = context.getString(CommonR.string.awaiting_moula)
                tvStatusBottom?.text = context.getString(CommonR.string.refund_detail_planned_transfer) + " " + reimbursement.transferDate.dateFormat2()
            }

            4 -> {
                // Status 4 paints the status text colorPrimary. Like the tint in status 3, this
                // colour stays for later binds unless another branch sets a text colour again, as
                // statuses 6 and 15 do.
                val status4Color = ContextCompat.getColor(context, DesignR.color.colorPrimary)
                tvStatus?.setTextColor(status4Color)
                ivStatus?.setImageResource(R.drawable.ic_refund_ok)
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                tvStatus?.text = context.getString(CommonR.string.refund_list_label_refunded)
                tvStatusBottom?.text = context.getString(CommonR.string.refund_list_label_transfer) + " " + reimbursement.transferDate.dateFormat2()
            }

            6 -> {
                // Both types of status 6 get the light-red header, the missing-pieces icon and a
                // 14 status text in baseColor. The Kotlin textSize setter goes through
                // TextView.setTextSize(float), which reads 14 as sp. This size is never set back
                // by other branches. Type 2 also swaps in the payvet visit and clinic lines and
                // the reimbursedByText label.
                when (reimbursement.type) {
                    2 -> { //payvet
                        ivPiggy?.gone()
                        divider2?.gone()
                        clFooter?.gone()
                        tvAmountRefunded?.gone()
                        tvAmountRefundedLabel?.gone()
                        tvVisitDatePayvet?.visible()
                        tvVisitDatePayvet?.text = context.getString(
                            CommonR.string.payvet_clinic_visit_date,
                            reimbursement.sinisterDate.dateFormat2()
                        ).formatMarkdownBoldText()
                        tvClinicNamePayvet?.visible()
                        tvClinicNamePayvet?.text = context.getString(
                            CommonR.string.payvet_clinic_visit_name,
                            reimbursement.clinicName
                        ).formatMarkdownBoldText()
                        tvVisitDate?.gone()
                        tvVisitDateValue?.gone()

                        clHeader?.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                DesignR.color.statusLightRed
                            )
                        )

                        tvStatus?.text = context.getString(CommonR.string.refund_folder_to_complete)
                        tvStatus?.textSize = 14f
                        tvStatus?.setTextColor(ContextCompat.getColor(context, DesignR.color.baseColor))
                        ivStatus?.setImageResource(R.drawable.ic_refund_missing_pieces)
                        tvAmountSpentLabel?.text = reimbursedByText
                    }

                    else -> {
                        // Non-payvet entries keep the regular visit-date row and whatever
                        // spent-amount label the card already has. Only the header, text and icon
                        // change from the payvet case.
                        ivPiggy?.gone()
                        divider2?.gone()
                        clFooter?.gone()
                        tvAmountRefunded?.gone()
                        tvAmountRefundedLabel?.gone()
                        clHeader?.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                DesignR.color.statusLightRed
                            )
                        )
                        tvStatus?.text = context.getString(CommonR.string.refund_folder_to_complete)
                        tvStatus?.textSize = 14f
                        tvStatus?.setTextColor(ContextCompat.getColor(context, DesignR.color.baseColor))
                        ivStatus?.setImageResource(R.drawable.ic_refund_missing_pieces)
                    }
                }
            }

            7 -> {
                // The status 7 payvet branch hides more than the other payvet branches. It also
                // removes the first divider and the received-date row set up above. Its clinic
                // line uses the reimbursement_detail_clinic_name_android format, and no payvet
                // visit-date line is shown.
                when (reimbursement.type) {
                    2 -> { //payvet
                        ivPiggy?.gone()
                        divider1?.gone()
                        divider2?.gone()
                        clFooter?.gone()
                        tvAmountRefunded?.gone()
                        tvAmountRefundedLabel?.gone()
                        tvRefundReceivedDate?.gone()
                        tvRefundReceivedDateValue?.gone()
                        tvClinicNamePayvet?.visible()
                        tvClinicNamePayvet?.text = context.getString(
                            CommonR.string.reimbursement_detail_clinic_name_android,
                            reimbursement.clinicName
                        ).formatMarkdownBoldText()
                        tvVisitDate?.gone()
                        tvVisitDateValue?.gone()

                        clHeader?.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                DesignR.color.payvetBackground
                            )
                        )

                        tvStatus?.text = context.getString(CommonR.string.reimbursement_already_received)
                        ivStatus?.setImageResource(R.drawable.ic_refund_error_payvet)
                        tvAmountSpentLabel?.text = reimbursedByText
                    }

                    else -> {
                        ivPiggy?.gone()
                        divider2?.gone()
                        clFooter?.gone()
                        tvAmountRefunded?.gone()
                        tvAmountRefundedLabel?.gone()
                        clHeader?.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                DesignR.color.statusLightBlue
                            )
                        )
                        // Within this branch status is always 7, so this inner when selects the
                        // already-received text with the regular error icon on a light-blue
                        // header.
                        when (reimbursement.status) {
                            5 -> {
                                ivStatus?.setImageResource(R.drawable.ic_refund_error)
                                tvStatus?.text = context.getString(CommonR.string.refund_not_refunded)
                            }

                            7 -> {
                                tvStatus?.text = context.getString(CommonR.string.reimbursement_already_received)
                                ivStatus?.setImageResource(R.drawable.ic_refund_error)
                            }

                            else -> {
                                tvStatus?.text = context.getString(CommonR.string.refund_pending)
                                ivStatus?.setImageResource(R.drawable.ic_status_clock)
                            }
                        }
                    }
                }
            }

            9 -> {
                // Status 9 does not check type. It hides the same rows as the status 7 payvet
                // branch and uses the same clinic-line format, but shows the waiting-validation
                // text with the payvet clock.
                ivPiggy?.gone()
                divider1?.gone()
                divider2?.gone()
                clFooter?.gone()
                tvAmountRefunded?.gone()
                tvAmountRefundedLabel?.gone()
                tvRefundReceivedDate?.gone()
                tvRefundReceivedDateValue?.gone()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.reimbursement_detail_clinic_name_android,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_waiting_validation)
                ivStatus?.setImageResource(R.drawable.ic_status_clock_payvet)
                tvAmountSpentLabel?.text = reimbursedByText
            }

            10 -> {
                // Status 10 reuses the received-date row as a cancellation row. Its label becomes
                // the cancel text and its value shows veterinaryActionDate. Only these texts are
                // set, so the row appears only if the receptionDate check above left its label
                // visible. bind never shows the value view, it only hides it there. The spent
                // amount is labelled as the declared amount instead of reimbursedByText.
                tvAmountRefunded?.gone()
                tvAmountRefundedLabel?.gone()
                ivPiggy?.gone()
                divider2?.gone()
                clFooter?.gone()
                tvVisitDateValue?.gone()
                tvVisitDate?.gone()
                tvRefundReceivedDate?.text = context.getString(CommonR.string.reimbursement_label_cancel_payvet)
                tvRefundReceivedDateValue?.text = reimbursement.veterinaryActionDate.dateFormat2()

                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.reimbursement_detail_clinic_name_android,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_canceled)
                tvAmountSpentLabel?.text = context.getString(CommonR.string.reimbursement_header_amount_declared)
                ivStatus?.setImageResource(R.drawable.ic_refund_error_payvet)
            }

            11 -> {
                // Status 11 turns the footer back on with the payvet background and a
                // planned-debit line built from nextDebitDate. The refunded amount and the
                // outstanding amount are both shown. The piggy is hidden first and shown again
                // only for a positive amount. For example, amountReimbursed = 12.5 shows the
                // piggy, while null (read as 0f) or 0 keeps it hidden and paints the amount
                // colorSecondary.
                ivPiggy?.gone()
                divider2?.visible()
                clFooter?.visible()
                clFooter?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )
                tvStatusBottom?.text =
                    context.getString(CommonR.string.payvet_debit_date_planned, reimbursement.nextDebitDate.dateFormat2()).formatMarkdownBoldText()
                tvAmountRefunded?.visible()
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                // The piggy bank is only shown when something was actually taken in charge
                if ((reimbursement.amountReimbursed ?: 0f) > 0f) {
                    ivPiggy?.visible()
                } else {
                    // The colour is set only in the zero case. With a positive amount, the
                    // refunded value keeps whatever text colour an earlier bind gave it.
                    tvAmountRefunded?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.colorSecondary
                        )
                    )
                }
                tvAmountRefundedLabel?.visible()
                tvAmountRefundedLabel?.text = takenByText
                tvVisitDatePayvet?.visible()
                tvVisitDatePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_date,
                    reimbursement.sinisterDate.dateFormat2()
                ).formatMarkdownBoldText()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_name,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()
                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_return_folder_expired)
                ivStatus?.setImageResource(R.drawable.ic_refund_error_payvet)
                tvAmountSpentLabel?.text = reimbursedByText
                tvAmountOutstanding?.visible()
                tvAmountOutstandingValue?.visible()
                tvAmountOutstandingValue?.text = reimbursement.outstandingAmount?.toFormatAmount()
            }

            13 -> {
                // Order matters here. The footer is made visible before the schedule check, so
                // when schedule is true the later gone() wins and the timeline button takes its
                // place. With schedule false, the footer shows the planned debit date on the
                // payvet background.
                clFooter?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )
                clFooter?.visible()

                if (schedule) {
                    btSeeTimeline?.visible()
                    clFooter?.gone()
                }

                // Status 13 always hides the piggy and paints the taken-in-charge amount
                // colorSecondary, whatever the amount is. It pairs them with the payvet cross icon
                // and the not-supported text.
                ivStatus?.setImageResource(R.drawable.ic_status_cross_payvet)
                ivPiggy?.gone()
                divider2?.visible()
                tvStatusBottom?.text =
                    context.getString(CommonR.string.payvet_debit_date_planned, reimbursement.nextDebitDate.dateFormat2()).formatMarkdownBoldText()
                tvAmountRefunded?.visible()
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                tvAmountRefunded?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.colorSecondary
                    )
                )
                tvAmountRefundedLabel?.visible()
                tvAmountRefundedLabel?.text = takenByText
                tvVisitDatePayvet?.visible()
                tvVisitDatePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_date,
                    reimbursement.sinisterDate.dateFormat2()
                ).formatMarkdownBoldText()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_name,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_not_supported)
                tvAmountSpentLabel?.text = reimbursedByText
                tvAmountOutstanding?.visible()
                tvAmountOutstandingValue?.visible()
                tvAmountOutstandingValue?.text = reimbursement.outstandingAmount?.toFormatAmount()
            }

            12 -> {
                // Only an outstanding amount of exactly 0f selects the full payvet-ok icon and
                // hides the footer. Any other value, including null, selects the empty variant and
                // shows the footer on the payvet background. For example, 0f gives
                // ic_refund_ok_payvet with no footer, while 35f gives ic_refund_ok_payvet_empty
                // with the footer. The schedule check after it can still hide the footer in either
                // case.
                if (reimbursement.outstandingAmount != null && reimbursement.outstandingAmount == 0f) {
                    ivStatus?.setImageResource(R.drawable.ic_refund_ok_payvet)
                    clFooter?.gone()
                } else {
                    ivStatus?.setImageResource(R.drawable.ic_refund_ok_payvet_empty)
                    clFooter?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.payvetBackground
                        )
                    )
                    clFooter?.visible()
                }

                if (schedule) {
                    btSeeTimeline?.visible()
                    clFooter?.gone()
                }

                // Unlike statuses 11 and 15, status 12 shows the piggy and colours the amount
                // colorPrimary without checking amountReimbursed. A zero amount still gets the
                // piggy.
                ivPiggy?.visible()
                divider2?.visible()
                tvStatusBottom?.text =
                    context.getString(CommonR.string.payvet_debit_date_planned, reimbursement.nextDebitDate.dateFormat2()).formatMarkdownBoldText()
                tvAmountRefunded?.visible()
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                tvAmountRefunded?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.colorPrimary
                    )
                )
                tvAmountRefundedLabel?.visible()
                tvAmountRefundedLabel?.text = takenByText
                tvVisitDatePayvet?.visible()
                tvVisitDatePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_date,
                    reimbursement.sinisterDate.dateFormat2()
                ).formatMarkdownBoldText()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_name,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_supported)
                tvAmountSpentLabel?.text = reimbursedByText
                tvAmountOutstanding?.visible()
                tvAmountOutstandingValue?.visible()
                tvAmountOutstandingValue?.text = reimbursement.outstandingAmount?.toFormatAmount()
            }

            15 -> {
                // Status 15 hides the footer first, so a footer shown by an earlier bind does not
                // remain. It shows the footer again, on the darker payvet colour with the
                // planned-debit line, only when nextDebitDate is present. If schedule is true, the
                // footer is hidden again in favour of the timeline button.
                clFooter?.gone()
                if (reimbursement.nextDebitDate != null) {
                    clFooter?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.payvetDarker
                        )
                    )
                    clFooter?.visible()
                    tvStatusBottom?.text =
                        context.getString(CommonR.string.payvet_debit_date_planned, reimbursement.nextDebitDate.dateFormat2()).formatMarkdownBoldText()
                }
                if (schedule) {
                    btSeeTimeline?.visible()
                    clFooter?.gone()
                }

                // The piggy rule below matches status 11. A positive amountReimbursed shows the
                // piggy, while null or zero leaves it hidden and turns the amount colorSecondary.
                ivStatus?.setImageResource(R.drawable.ic_refund_ok_payvet)
                ivPiggy?.gone()
                divider2?.visible()
                tvAmountRefunded?.visible()
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                // The piggy bank is only shown when something was actually taken in charge
                if ((reimbursement.amountReimbursed ?: 0f) > 0f) {
                    ivPiggy?.visible()
                } else {
                    tvAmountRefunded?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            DesignR.color.colorSecondary
                        )
                    )
                }
                tvAmountRefundedLabel?.visible()
                tvAmountRefundedLabel?.text = takenByText
                tvVisitDatePayvet?.visible()
                tvVisitDatePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_date,
                    reimbursement.sinisterDate.dateFormat2()
                ).formatMarkdownBoldText()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_name,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_debited)
                // Painting the status text black here also replaces any colour a previous bind
                // left from status 4 or 6.
                tvStatus?.setTextColor(ContextCompat.getColor(context, DesignR.color.black))
                tvAmountSpentLabel?.text = reimbursedByText
                tvAmountOutstanding?.visible()
                tvAmountOutstandingValue?.visible()
                tvAmountOutstandingValue?.text = reimbursement.outstandingAmount?.toFormatAmount()
            }

            14 -> {
                // Status 14 shows both the footer and the timeline button whatever schedule is.
                // Its bottom line uses the next-debit-day string rather than the planned-debit
                // string used by statuses 11, 12, 13 and 15.
                clFooter?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )
                clFooter?.visible()
                btSeeTimeline?.visible()

                ivPiggy?.visible()
                divider2?.visible()
                tvStatusBottom?.text =
                    context.getString(CommonR.string.reimbursement_next_debit_day, reimbursement.nextDebitDate.dateFormat2()).formatMarkdownBoldText()
                tvAmountRefunded?.visible()
                tvAmountRefunded?.text = reimbursement.amountReimbursed?.toFormatAmount()
                tvAmountRefunded?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.colorPrimary
                    )
                )
                tvAmountRefundedLabel?.visible()
                tvAmountRefundedLabel?.text = takenByText
                tvVisitDatePayvet?.visible()
                tvVisitDatePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_date,
                    reimbursement.sinisterDate.dateFormat2()
                ).formatMarkdownBoldText()
                tvClinicNamePayvet?.visible()
                tvClinicNamePayvet?.text = context.getString(
                    CommonR.string.payvet_clinic_visit_name,
                    reimbursement.clinicName
                ).formatMarkdownBoldText()
                tvVisitDate?.gone()
                tvVisitDateValue?.gone()

                clHeader?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DesignR.color.payvetBackground
                    )
                )

                tvStatus?.text = context.getString(CommonR.string.reimbursement_debit_processing)
                // Apart from the footer and bottom line, status 14 fills the same payvet rows as
                // status 12: piggy, primary-coloured amount, visit and clinic lines and the
                // outstanding amount. It adds the debit-processing text with the payvet clock.
                ivStatus?.setImageResource(R.drawable.ic_status_clock_payvet)
                tvAmountSpentLabel?.text = reimbursedByText
                tvAmountOutstanding?.visible()
                tvAmountOutstandingValue?.visible()
                tvAmountOutstandingValue?.text = reimbursement.outstandingAmount?.toFormatAmount()
            }
        }
    }

    /**
     * Looks up again, after super has run, the same ten views that onDetachedFromWindow clears, so
     * a bind after re-attachment reaches them again. The other view fields keep the references
     * taken in init and are not looked up here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tvAmountSpent = findViewById(R.id.tv_amount_spent_value)
        tvStatus = findViewById(R.id.tv_status)
        ivStatus = findViewById(R.id.iv_status)
        tvAmountRefundedLabel = findViewById(R.id.tv_amount_refunded)
        tvAmountRefunded = findViewById(R.id.tv_amount_refunded_value)
        ivPiggy = findViewById(R.id.iv_piggy_bank)
        tvRefundReceivedDate = findViewById(R.id.tv_refund_received_date)
        tvRefundReceivedDateValue = findViewById(R.id.tv_refund_received_date_value)
        tvVisitDate = findViewById(R.id.tv_visit_date)
        tvVisitDateValue = findViewById(R.id.tv_visit_date_value)
    }

    /**
     * Only part of the views are released here, and onAttachedToWindow looks them up again. While
     * detached, a bind on this instance skips these views through the ?. calls, while the other
     * fields stay bound.
     */
    override fun onDetachedFromWindow() {
        tvAmountSpent = null
        tvStatus = null
        ivStatus = null
        tvAmountRefundedLabel = null
        tvAmountRefunded = null
        ivPiggy = null
        tvRefundReceivedDate = null
        tvRefundReceivedDateValue = null
        tvVisitDate = null
        tvVisitDateValue = null
        super.onDetachedFromWindow()
    }
}
