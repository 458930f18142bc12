/*
 * Summary bar showing the total refunded amount. The init block inflates the layout, caches the
 * price and label views and pads all four sides equally. bind picks the background color and the
 * price text from whether the total is positive.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garrobex.common.utils.dpToPx
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.R

class ReimbursementDetailTotalRefundedItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var tvPrice: TextView? = null
    var tvLabel: TextView? = null

    init {
        inflate(context, R.layout.reimbursement_detail_total_refunded, this)
        tvPrice = findViewById(R.id.tv_price)
        tvLabel = findViewById(R.id.tv_label)
        // The 8 is converted once through dpToPx and reused for all four sides.
        val dpToPx = 8.dpToPx
        this.setPadding(dpToPx, dpToPx, dpToPx, dpToPx)
    }

    fun bind(price: Double) {
        // A value of 12.5 gets the colorPrimary background and its formatted amount. A value of
        // 0.0, any negative value or NaN fails this test, so it gets baseColor and a "-" instead
        // of a number.
        if (price > 0.0){
            setBackgroundColor(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.colorPrimary))
            tvPrice?.text = price.toFormatAmount()
        }else{
            setBackgroundColor(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.baseColor))
            tvPrice?.text = "-"
        }
        invalidate()
    }
}
