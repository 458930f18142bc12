/*
 * Compound view for one promotion line in the reimbursement detail. The init block inflates the
 * promotion layout and caches its five TextViews. bind then fills them from the given strings and
 * amount. The cached views are public properties, so callers can also reach them directly.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.R

class ReimbursementDetailDiscountItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var tvPrice: TextView? = null
    var tvTitle: TextView? = null
    var tvLabel: TextView? = null
    var tvDescPromo: TextView? = null
    var tvTitlePromo: TextView? = null

    init {
        inflate(context, R.layout.reimbursement_detail_promotion, this)
        tvPrice = findViewById(R.id.tv_price)
        tvTitle = findViewById(R.id.tv_title)
        tvLabel = findViewById(R.id.tv_label)
        tvDescPromo = findViewById(R.id.tv_desc_promo)
        tvTitlePromo = findViewById(R.id.tv_title_promo)
    }

    fun bind(title: String?, titlePromo: String?, descPromo: String?, pricePromo: Double) {
        // The label is recolored on every bind, but its text is never set here and keeps whatever
        // the layout defines.
        tvLabel?.setTextColor(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.colorPrimary))
        // The amount is formatted by toFormatAmount whatever its sign, including zero.
        tvPrice?.text = pricePromo.toFormatAmount()
        tvDescPromo?.text = descPromo
        tvTitle?.text = title
        // Only null falls back to the title_refunds_details string; an empty string is not null
        // and is shown as is, leaving the title blank.
        titlePromo?.let {
            tvTitlePromo?.text = it
        } ?: run {
            tvTitlePromo?.text = context.getString(com.garrobex.common.R.string.title_refunds_details)
        }
        invalidate()
    }
}
