/*
 * Passes the loading flag to the login progress bar's visible helper and makes the connect button
 * invisible on every call, whatever the flag.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.commonui.utils.invisible
import com.garrobex.commonui.utils.visible

internal class LoginActivityProgressConnectVisibilityAction(private val activity: LoginActivity) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        activity.loginProgressBar.visible(loading)
        activity.btConnect.invisible()
    }
}
