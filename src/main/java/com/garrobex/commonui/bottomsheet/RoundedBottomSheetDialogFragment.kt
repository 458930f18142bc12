/*
 * Base bottom sheet fragment whose dialog uses the rounded sheet theme from getTheme, and which
 * starts a screen view in the tagging plan on resume and stops it on pause when a subclass
 * supplies screens.
 */
package com.garrobex.commonui.bottomsheet

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrobex.design.system.legacy.R
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Screens

import org.koin.android.ext.android.inject

open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected val taggingPlan: TaggingPlan by inject()
    /**
     * Null by default, which skips both tagging calls; subclasses override it to turn screen
     * tagging on.
     */
    open val screens: Screens? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onResume() {
        super.onResume()
        screens?.let { taggingPlan.startScreenView(it) }
    }

    override fun onPause() {
        super.onPause()
        screens?.let { taggingPlan.stopScreenView(it) }
    }
}
