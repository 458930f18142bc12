/*
 * Notice row for an item that is not in compliance, showing a title and a description beside a
 * status icon. The init block inflates the layout, sets a top margin, right padding and a fixed
 * translucent background, and looks up the views. The two text references are dropped when the
 * view leaves the window and looked up again when it returns, so bind writes through nullable
 * references.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.common.utils.dpToPx
import com.garrobex.reimbursement.R

class ReimbursementDetailRefusalStatusItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var ivNotInCompliance: AppCompatImageView? = null
    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null

    init {
        inflate(context, R.layout.reimbursement_more_info_not_in_compliance, this)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A top margin of 8 passed through dpToPx separates this row from the view above it; the
        // other sides get zero.
        params.setMargins(0, 8.dpToPx, 0, 0.dpToPx)
        this.layoutParams = params
        this.setPadding(0, 0, 8.dpToPx, 0.dpToPx)
        // The background is fixed here and not changed by bind.
        this.setBackgroundColor(Color.parseColor("#14073057"))
        // ivNotInCompliance is found here but never used again in this class.
        ivNotInCompliance = findViewById(R.id.iv_status)
        tvTitle = findViewById(R.id.tv_title_not_in_compliance)
        tvDesc = findViewById(R.id.tv_desc_not_in_compliance)
    }

    /**
     * Writes only the two texts; a null argument leaves that TextView empty.
     */
    fun bind(title: String?, desc: String?) {
        tvTitle?.text = title
        tvDesc?.text = desc
    }

    /**
     * After detach both fields are null until the view is attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Finds the same child views as init, restoring the references cleared in
        // onDetachedFromWindow. On the first attach this repeats the lookup with the same result.
        tvTitle = findViewById(R.id.tv_title_not_in_compliance)
        tvDesc = findViewById(R.id.tv_desc_not_in_compliance)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tvTitle = null
        tvDesc = null
    }
}
