/*
 * Boolean callback that sets the progress bar's visibility from the value and hides the connect
 * button whatever the value is.
 */
package com.garrobex.connection.presentation.cognito

import com.garrobex.commonui.utils.invisible
import com.garrobex.commonui.utils.visible

internal class ProgressAndHideConnect(private val fragment: CognitoLoginStep1Fragment) : (Boolean) -> Unit by({
    with(fragment) {
        loginProgressBar.visible(it)
        btConnect.invisible()
    }
})
