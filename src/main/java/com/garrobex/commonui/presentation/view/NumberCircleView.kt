/*
 * Styles a text view as a round badge: bold white text centred over an oval GradientDrawable.
 * Subclasses choose the fill colour by overriding circleColorRes, and setNb writes the number.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garrobex.design.system.legacy.R

/**
 * A step number written in white on a filled circle of the primary colour.
 */
open class NumberCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        // Keeps the current typeface family and only adds bold to it.
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        // circleColorRes is called while the base constructor runs, so an override runs before the
        // subclass's own fields are set. It must return a constant resource and not read subclass
        // state.
        setCircleColor(ContextCompat.getColor(context, circleColorRes()))
    }

    protected open fun circleColorRes(): Int = R.color.colorPrimary

    /**
     * Each call builds a new drawable, so the previous background is replaced outright rather than
     * recoloured.
     */
    protected fun setCircleColor(color: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    fun setNb(nb: Int) {
        text = nb.toString()
    }
}
