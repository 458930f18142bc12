/*
 * Boolean callback for the first login step. True shows the progress bar and hides the connect
 * button, and false does the reverse.
 */
package com.garrobex.connection.presentation.cognito

import com.garrobex.commonui.utils.invisible
import com.garrobex.commonui.utils.visible

internal class ProgressAndConnectToggle(private val fragment: CognitoLoginStep1Fragment) : (Boolean) -> Unit by({
    with(fragment) {
        loginProgressBar.visible(it)
        if (!it) btConnect.visible() else btConnect.invisible()

    }
})
