/*
 * Supplies a menu action view, inflated from a layout, whose clicks are forwarded to a replaceable
 * callback.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ActionProvider
import com.garrobex.commonui.R

class HelpActionProvider(context: Context): ActionProvider(context) {

    /**
     * Read on each click, so it can be set after the view is created; while null, clicks do
     * nothing.
     */
    var listener: (()->Unit)? = null

    override fun onCreateActionView(): View {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.help_image_provider, null)

        view.setOnClickListener {
            listener?.invoke()
        }

        return view
    }
}
