// The app's own Snackbar helpers, declared in Material's snackbar package where the screens
// import them from.
package com.google.android.material.snackbar

import androidx.core.content.ContextCompat
import com.garrobex.design.system.legacy.R

/**
 * Shows the snackbar in the app's colours: dark background, white text.
 */
fun Snackbar.showThemed() {
    // Colours the whole bar behind the message.
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.baseColor))
    setTextColor(ContextCompat.getColor(context, R.color.white))
    // Applies only to an action the caller has set before this call; this helper adds none.
    setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    show()
}

/**
 * Shows a confirmation in the app's primary colour, with an OK action the user approves it with
 * (which dismisses it).
 */
fun Snackbar.showThemedWithApproval() {
    // The bar is primary here, so the action text below is white rather than primary.
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    setTextColor(ContextCompat.getColor(context, R.color.white))
    setActionTextColor(ContextCompat.getColor(context, R.color.white))
    // The empty handler is enough to show the button, because a Snackbar dismisses itself when its
    // action is clicked.
    setAction(com.garrobex.common.R.string.generic_ok) { }
    show()
}
