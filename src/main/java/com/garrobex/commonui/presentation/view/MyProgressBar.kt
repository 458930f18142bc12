/*
 * A FrameLayout holding one indeterminate ProgressBar, centred whatever size the frame is given.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The app's loader: a spinning wheel centred in the view. When laid over a screen it also takes the
 * touches, so nothing under it is tapped while it shows.
 */
class MyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Being clickable, the frame consumes the taps that land on it. Without this, taps on the
        // empty area around the wheel would reach the views behind it.
        isClickable = true
        addView(ProgressBar(context).apply { isIndeterminate = true }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
