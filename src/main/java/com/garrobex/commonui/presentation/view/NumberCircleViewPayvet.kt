/*
 * A NumberCircleView that starts on the overridden grey fill and that valid switches to a tick on
 * another fill.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.garrobex.design.system.legacy.R

/**
 * The Payvet step circle: grey while the step is to come, a tick on the Payvet colour once valid.
 */
class NumberCircleViewPayvet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : NumberCircleView(context, attrs, defStyleAttr) {

    override fun circleColorRes(): Int = R.color.payvetGrey

    /**
     * Replaces the number with a tick and changes the fill. A later setNb puts a number back but
     * does not restore the grey fill.
     */
    fun valid(context: Context) {
        setCircleColor(ContextCompat.getColor(context, R.color.payvet))
        text = "\u2713"
    }
}
