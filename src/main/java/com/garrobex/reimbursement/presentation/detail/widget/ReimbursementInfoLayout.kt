/*
 * Inflates an info layout that holds a single text view and, on bind, paints the layout's own
 * background.
 */
package com.garrobex.reimbursement.presentation.detail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.reimbursement.R

class ReimbursementInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var tvInfo: TextView? = null

    init {
        ConstraintLayout.inflate(context, R.layout.reimbursement_detail_info_layout, this)
        tvInfo = findViewById(R.id.tv_info)
    }

    fun bind(appReimbursementEntity: AppReimbursementDetailEntity) {
        // The colour comes from a fixed literal, so every bind sets the same background.
        setBackgroundColor(Color.parseColor("#E0EEFA"))
    }

    /**
     * After detach tvInfo stays null, since the view is looked up only in init.
     */
    override fun onDetachedFromWindow() {
        tvInfo = null
        super.onDetachedFromWindow()
    }
}
