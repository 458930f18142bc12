/*
 * Row view for a single operation in the detail list. It shows a formatted amount and the
 * operation text, and marks the row as accepted or rejected. The init block inflates the row
 * layout, gives the view its own margin layout params and padding, and caches the icon and two
 * TextViews. bind then picks icon, tint and background from isRefund. Rows can be added to a
 * container without the caller building params, because the view sets its own.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garrobex.common.utils.dpToPx
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.R

class ReimbursementDetailOperationItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var ivStatus: AppCompatImageView? = null
    private var tvOperationType: TextView? = null
    private var tvPrice: TextView? = null

    init {
        inflate(context, R.layout.reimbursement_detail_operation_status_item, this)
        // Width fills the parent and height wraps the content. The only margin is at the bottom,
        // using the 8 passed through dpToPx, which spaces stacked rows apart.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 8.dpToPx)
        this.layoutParams = params
        // Horizontal padding is 16 and vertical padding 8, both run through dpToPx before use.
        this.setPadding(16.dpToPx, 8.dpToPx, 16.dpToPx, 8.dpToPx)
        ivStatus = findViewById(R.id.iv_status)
        tvOperationType = findViewById(R.id.tv_operation_type)
        tvPrice = findViewById(R.id.tv_price)
    }

    /**
     * Both branches set the same operation text; isRefund changes only the icon, its tint and the
     * row background. For example, isRefund = false with price 30.0 shows the formatted 30.0 next
     * to the cross icon tinted baseColor, on lightBaseColor.
     */
    fun bind(isRefund: Boolean, price: Double, operation: String?) {
        tvPrice?.text = price.toFormatAmount()
        if (isRefund) {
            tvOperationType?.text = operation
            ivStatus?.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_status_valid)
            ivStatus?.setColorFilter(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.colorPrimary))
            setBackgroundColor(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.lightGreen))
        } else {
            tvOperationType?.text = operation
            ivStatus?.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_status_cross)
            ivStatus?.setColorFilter(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.baseColor))
            setBackgroundColor(ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.lightBaseColor))
        }
        invalidate()
    }
}
