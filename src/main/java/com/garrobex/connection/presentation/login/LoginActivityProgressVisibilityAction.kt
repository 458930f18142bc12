/*
 * Switches between the progress bar and the connect button: while loading, the button is hidden.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.commonui.utils.invisible
import com.garrobex.commonui.utils.visible

internal class LoginActivityProgressVisibilityAction(private val activity: LoginActivity) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        activity.loginProgressBar.visible(loading)
        // When loading ends, the button becomes visible again.
        if (!loading)
            activity.btConnect.visible()
        else
            activity.btConnect.invisible()
    }
}
