/*
 * Shows the progress, success or failure of sending a document, driven by the view model's send
 * state. SendFormStateful collects that state, asks the view model to send when the onResume
 * callback fires, and routes actions from SendFormScreen either to the view model or to the close
 * callback. SendFormScreen holds no state of its own: it maps the current ResultState to one
 * screen and reports taps as OnCloseClicked or OnRetryClicked.
 */
package com.garrobex.account.presentation.send_document.send_form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garrobex.account.presentation.send_document.SendDocumentViewModel
import com.garrobex.account.presentation.send_document.send_form.components.SendingDocumentProgress
import com.garrobex.core.extensions.SingleLifecycleObserver
import com.garrobex.core.models.ProgressionEntity
import com.garrobex.design.system.core.screens.ErrorScreen
import com.garrobex.design.system.core.screens.SuccessScreen
import com.garrobex.domain.ResultState

@Composable
internal fun SendFormStateful(
    viewModel: SendDocumentViewModel,
    onCloseClicked: () -> Unit,
) {
    // collectAsState recomposes this function each time the flow emits, so the screen always
    // reflects the latest send state.
    val sendDocumentState by viewModel.sendDocumentState.collectAsState()

    SendFormScreen(
        sendDocumentState = sendDocumentState,
        onActions = { when(it) {
            OnCloseClicked -> onCloseClicked()
            // Retry goes through the same sendDocument call used on resume; any other action type
            // is ignored.
            OnRetryClicked -> viewModel.sendDocument()
            else -> {}
        } }
    )

    // The send starts from a lifecycle callback, not from the composable body, so recomposing does
    // not start another send.
    SingleLifecycleObserver(
        onResume = { viewModel.sendDocument() }
    )
}


@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun SendFormScreen(
    sendDocumentState: ResultState<ProgressionEntity>,
    onActions: (SendFormActions)->Unit,
) {
    Scaffold { paddingValues ->

        Box (
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {

            // Loading passes its progression and totalSize, for example 40 of 100, and shows 0 of
            // 0 when it carries no data; states not listed here render nothing.
            when(sendDocumentState) {
                // Before any result exists, the progress view is shown with its default arguments.
                ResultState.Uninitialized -> { SendingDocumentProgress() }
                is ResultState.Success -> { SuccessScreen(
                    title = com.garrobex.common.R.string.send_document_success,
                    subtitle = com.garrobex.common.R.string.death_reg_conclusion_analyse,
                    buttonText = com.garrobex.common.R.string.generic_ok,
                    "",
                    onClick = { onActions(OnCloseClicked) }
                ) }
                is ResultState.Failure -> { ErrorScreen(
                    title = com.garrobex.common.R.string.payvet_error_title_label,
                    subtitle = com.garrobex.common.R.string.generic_please_try_again,
                    "",
                    buttonText = com.garrobex.common.R.string.retry_action,
                    onButtonClick = { onActions(OnRetryClicked) },
                    onClose = { onActions(OnCloseClicked) }
                ) }
                is ResultState.Loading -> { SendingDocumentProgress(
                    progress = sendDocumentState.data?.progression ?: 0,
                    total = sendDocumentState.data?.totalSize ?: 0,
                    false
                ) }
                else -> {}
            }
        }
    }
}

@Preview
@Composable
private fun SendFormScreenPreview() {
    Surface (modifier = Modifier.background(Color.White)) {
        // The preview uses Loading with no data, so it renders the progress view at 0 of 0.
        SendFormScreen(
            sendDocumentState = ResultState.Loading(),
            onActions = {}
        )
    }
}
