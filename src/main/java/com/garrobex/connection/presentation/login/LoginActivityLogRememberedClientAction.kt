/*
 * No-argument callback that asks the login activity's view model to log the remembered client.
 */
package com.garrobex.connection.presentation.login

internal class LoginActivityLogRememberedClientAction(private val activity: LoginActivity) : () -> Unit {
    override operator fun invoke() {
        activity.viewModel.logRememberedClient()
    }
}
