/*
 * Inflates a block of date rows and fills it from an AppReimbursementEntity. init looks up each
 * label and value view once and keeps it in a field. bind only touches the rows whose date is
 * non-null: it makes the label visible and sets the value text. Dates arrive as strings and are
 * reformatted by dateFormat before display.
 */
package com.garrobex.reimbursement.presentation.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.utils.parseyyyyMMdd
import com.garrobex.common.utils.wsDateToddMMyyyy
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R

class ReimbursementDateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These references are filled once in init and stay nullable, so every use goes through a safe
     * call.
     */
    var tvRefundTransferDate: TextView? = null
    var tvRefundTransferDateValue: TextView? = null
    var tvRefundReceivedDate: TextView? = null
    var tvRefundReceivedDateValue: TextView? = null
    var tvVisitDate: TextView? = null
    var tvVisitDateValue: TextView? = null


    init {
        ConstraintLayout.inflate(context, R.layout.reimbursement_detail_date_layout, this)
        tvRefundTransferDate = findViewById(R.id.tv_refund_transfer_date)
        tvRefundTransferDateValue = findViewById(R.id.tv_refund_transfer_date_value)
        tvRefundReceivedDate = findViewById(R.id.tv_refund_received_date)
        tvRefundReceivedDateValue = findViewById(R.id.tv_refund_received_date_value)
        tvVisitDate = findViewById(R.id.tv_visit_date)
        tvVisitDateValue = findViewById(R.id.tv_visit_date_value)
    }

    fun bind(refund: AppReimbursementEntity) {
        // sinisterDate fills the visit-date row. A null date changes nothing, because bind only
        // ever shows views and never hides or clears them.
        refund.sinisterDate?.let { visitDate ->
            tvVisitDate?.visible()
            tvVisitDateValue?.text = visitDate.dateFormat()
        }
        // The transfer row follows the same rule: its label is revealed only when transferDate is
        // present.
        refund.transferDate?.let { transferDate ->
            tvRefundTransferDate?.visible()
            tvRefundTransferDateValue?.text = transferDate.dateFormat()
        }
    }

    /**
     * Parses the string with parseyyyyMMdd, takes its time value and formats that with
     * wsDateToddMMyyyy, so the input must be in the form parseyyyyMMdd reads.
     */
    private fun String.dateFormat(): String {
        return this.parseyyyyMMdd().time.wsDateToddMMyyyy()
    }
}
