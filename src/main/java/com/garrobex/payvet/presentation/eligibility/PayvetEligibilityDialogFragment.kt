/*
 * Shows a dialog styled as full screen, anchored to the top of the screen, centered horizontally,
 * as wide as the screen and with a rounded background. The style is set in onCreate, before the
 * dialog exists. The window is adjusted in onStart, where the dialog's window is available. The
 * window is pushed down by the action bar height plus a small margin.
 */
package com.garrobex.payvet.presentation.eligibility

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.fragment.app.DialogFragment

import com.garrobex.design.system.legacy.R

class PayvetEligibilityDialogFragment : DialogFragment() {

    companion object {

        fun createInstance(): PayvetEligibilityDialogFragment {

            val fragment = PayvetEligibilityDialogFragment()

            fragment.arguments = Bundle().apply {
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs here and not in onStart.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(com.garrobex.payvet.R.layout.dialog_fragment_eligibility, container)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val window = dialog?.window

        // Width
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

        // Display from top of screen
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        // Rounded border
        window?.setBackgroundDrawableResource(R.drawable.rounded_dialog)

        // Add margin for Y position
        val params = window?.attributes
        // If the fragment has no context, both sizes fall back to 0 and the dialog sits at the
        // very top edge.
        val actionBarSize =
            context?.resources?.getDimension(R.dimen.actionBarSize)?.toInt() ?: 0
        val margin = context?.resources?.getDimension(R.dimen.dp8)?.toInt() ?: 0
        // With TOP gravity, y is an offset in pixels from the top. For example, if actionBarSize
        // is 168 and dp8 is 24, the window starts 192 pixels down.
        params?.y = actionBarSize + margin
        // Assigning the attributes back is what applies the changed y to the window; the step is
        // skipped when there is no window.
        if (window != null && params != null) {
            window.attributes = params
        }
    }
}
