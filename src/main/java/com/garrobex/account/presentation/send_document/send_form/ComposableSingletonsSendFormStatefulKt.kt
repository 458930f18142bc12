/*
 * Holds a preview lambda that draws SendFormScreen in its loading state, with a fixed
 * ProgressionEntity and an action handler that ignores every action.
 */
package com.garrobex.account.presentation.send_document.send_form

import androidx.compose.runtime.Composable
import com.garrobex.core.models.ProgressionEntity
import com.garrobex.domain.ResultState

internal object ComposableSingletonsSendFormStatefulKt {
    // Send form shown in its loading state with a fixed progression
    internal val loadingPreview: @Composable () -> Unit = {
        SendFormScreen(
            sendDocumentState =
                ResultState.Loading(
                    data =
                        ProgressionEntity(
                            progression = 5876,
                            totalSize = 9999
                        )
                ),
            onActions = {  }
        )
    }
}
