/*
 * Draws the Payvet terms screen from the view model's state. The data state chooses between the
 * list of links and checkboxes, an error text and a spinner, and the client flag decides whether
 * the validate button appears. User input arrives as PayvetCGUActions through one actioner lambda,
 * which calls back to the host (close, open a link), asks the view model to send the acceptance,
 * or flips the two saved checkbox flags. Side effects from the view model are collected and handed
 * to PayvetCGVCloseOnErrorAction, together with the snackbar host.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garrobex.common.R
import com.garrobex.core.extensions.rememberFlowWithLifecycle
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsHeader
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.domain.ResultState
import org.koin.androidx.compose.koinViewModel

/**
 * The Payvet terms screen of PayvetCGVFragment and PayvetCGVSummaryFragment. A client who has not
 * subscribed ticks the privacy policy and the terms, then validates (the subscription is sent and
 * the screen closes); a subscribed client only reads the links. Every link opens through
 * navigateToUrl.
 */
@Composable
fun PayvetCGVStateful(
    viewModel: PayvetCGVViewModel = koinViewModel(),
    closeDialog: () -> Unit,
    navigateToUrl: (String) -> Unit,
) {
    // Captured here because PayvetCGVCloseOnErrorAction is built inside the effect below, where
    // the composition locals can't be read.
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps both ticks across configuration changes. The validate button is
    // enabled only while this flag and the privacy-policy flag are both true.
    var isCGUChecked by rememberSaveable { mutableStateOf(false) }
    var isPrivacyPolicyChecked by rememberSaveable { mutableStateOf(false) }
    // Remembered, so the same host survives recomposition. The Scaffold displays its snackbars,
    // and the error handler receives it to post to.
    val snackbarHostState = remember { SnackbarHostState() }
    // Given to the error handler; any coroutine it launches here is cancelled when this composable
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The LaunchedEffect below is keyed on this value, so it restarts only when a different flow
    // object is returned.
    val sideEffect = rememberFlowWithLifecycle(viewModel.sideEffect)

    // Collection runs for as long as the effect lives. Every side effect goes to the same
    // PayvetCGVCloseOnErrorAction instance, which is built once per effect start.
    LaunchedEffect(sideEffect) {
        val closeOnError = PayvetCGVCloseOnErrorAction(coroutineScope, closeDialog, snackbarHostState, context)
        sideEffect.collect { closeOnError(it) }
    }

    // Single dispatch point for all UI actions. The header, the bottom button and the list content
    // all receive this lambda, so the checkbox state changes only here.
    val actioner: (PayvetCGUActions) -> Unit = { action ->
        when (action) {
            PayvetCGUActions.OnCloseClicked -> closeDialog()
            // This only starts the send. The button shows progress through sendAcceptCGUState, and
            // the outcome comes back through state and side effects.
            PayvetCGUActions.OnValidateClicked -> viewModel.acceptCGUs()
            is PayvetCGUActions.OnCGUButtonClicked -> navigateToUrl(action.url)
            is PayvetCGUActions.OnPrivacyPolicyButtonClicked -> navigateToUrl(action.url)
            is PayvetCGUActions.OnInfoClicked -> navigateToUrl(action.url)
            is PayvetCGUActions.OnCGUCheckboxClicked -> isCGUChecked = action.isChecked
            is PayvetCGUActions.OnPrivacyPolicyCheckboxClicked -> isPrivacyPolicyChecked = action.isChecked
        }
    }
    // Null while loading or after a failure. The info action then gets a default PayvetCGVData,
    // and isActionEnabled is false because payvetData?.faqUrl is null.
    val payvetData = (state.payvetDataState as? ResultState.Success)?.data

    // contentWindowInsets of zero means the body is padded only by the top and bottom bars, not by
    // system insets.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DsHeader.BackTitleHeaderOneAction(
                title = R.string.payvet_cgv_label,
                accessibilityDescription = R.string.payvet_cgv_label,
                navigationIcon = com.garrobex.design.system.legacy.R.drawable.ic_close_black_24dp,
                onNavigationClick = PayvetCGVCloseAction(actioner),
                actionIcon = Icons.Outlined.Info,
                actionClick = PayvetCGVInfoAction(payvetData ?: PayvetCGVData(), actioner),
                isActionEnabled = payvetData?.faqUrl != null,
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = ComposableSingletons.PayvetCGVStatefulKt.errorSnackbar,
            )
        },
        bottomBar = {
            if (payvetData != null && !payvetData.isAPayvetClient) {
                // Shown only once the data has loaded and the client is not yet a Payvet client.
                // It shows loading while sendAcceptCGUState is Loading. With terms ticked and the
                // policy unticked, isEnabled is false; both must be ticked.
                DsButton.PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(id = R.string.payvet_cgv_button_text),
                    tagId = "payvet_cgv_validate",
                    isLoading = state.sendAcceptCGUState is ResultState.Loading,
                    isEnabled = isCGUChecked && isPrivacyPolicyChecked,
                    onClick = PayvetCGVValidateAction(actioner),
                )
            }
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            // Any state other than Success or Failure, such as loading, shows the spinner, which
            // the Box centres.
            when (val dataState = state.payvetDataState) {
                is ResultState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = PayvetCGVLazyColumnContent(dataState.data, isPrivacyPolicyChecked, actioner, isCGUChecked),
                )
                is ResultState.Failure -> DsTexts.BodyLarge(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(id = R.string.generic_error),
                )
                else -> CircularProgressIndicator()
            }
        }
    }
}

/**
 * A checkbox line with its text, and under it the content (the link to the text accepted).
 */
@Composable
internal fun ItemCheckBox(
    isChecked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // The horizontal padding on the column lines up the checkbox row and the content below it on
    // the same 16 dp edge.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = isChecked, onCheckedChange = onCheckedChange)
            DsTexts.BodyMedium(text = text)
        }
        // The content is placed under the row, not beside it, so the link button sits below its
        // checkbox label.
        content()
    }
}

/**
 * A text button that opens a link (terms of use, privacy policy).
 */
@Composable
internal fun WebViewButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Every link button on the screen carries the same tag id, payvet_cgv_link.
    DsButton.TextButton(modifier = modifier, text = text, tagId = "payvet_cgv_link", onClick = onClick)
}
