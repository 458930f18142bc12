/*
 * Shows a screen where the user reads the Payvet CGU, ticks a checkbox and validates acceptance.
 * PayvetCGUStateful reads the view model's state and keeps the checkbox flag itself. It sends each
 * user action from PayvetCGUScreen either to a navigation callback or to the view model. It also
 * passes one-off side effects to sideEffectHandler. PayvetCGUScreen holds no state of its own; it
 * draws a header with close and help actions, a snackbar host and the content from the values it
 * is given.
 */
package com.garrobex.commonui.presentation.cgus

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.garrobex.common.R
import com.garrobex.core.extensions.rememberFlowWithLifecycle
import com.garrobex.design.system.core.components.DsHeader
import com.garrobex.domain.ResultState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun PayvetCGUStateful(
    viewModel: PayvetCGUViewModel = koinViewModel(),
    onCloseDialog: () -> Unit,
    onNavigateToWebView: (String) -> Unit,
) {
    val context = LocalContext.current
    // The checkbox flag lives only in this composable, not in the view model, and starts at false
    // each time the composable enters composition.
    var isCGUAccepted by remember { mutableStateOf(false) }
    val state = viewModel.state.collectAsState()
    val sideEffect = rememberFlowWithLifecycle(viewModel.sideEffect)
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    PayvetCGUScreen(
        cguState = state.value.payvetCguData,
        acceptationState = state.value.payvetCguAcceptation,
        snackbarHostState = snackbarHostState,
        isCGUAccepted = isCGUAccepted,
        actioner = { action ->
            when (action) {
                // If getOrNull gives null or the data has no payvetCGU, the click does nothing.
                OnReadCGUClicked -> state.value.payvetCguData.getOrNull()?.payvetCGU?.let { onNavigateToWebView(it) }
                OnCancelClicked, OnCloseClicked -> onCloseDialog()
                is OnCheckboxClicked -> isCGUAccepted = action.isChecked
                OnInfoClicked -> state.value.payvetCguData.getOrNull()?.faqCGU?.let { onNavigateToWebView(it) }
                // The checkbox value is not passed here; the view model is only asked to accept.
                OnValidateClicked -> viewModel.acceptCGU()
            }
        },
    )

    // Keyed on the sideEffect flow, so collection restarts only when that flow instance changes.
    // launchIn(this) ties collection to the effect's scope, which is cancelled when the composable
    // leaves composition.
    LaunchedEffect(sideEffect) {
        sideEffect
            .onEach {
                // The remembered composable scope and the snackbar host are handed over so the
                // handler can act on the UI outside this collecting coroutine.
                sideEffectHandler(
                    coroutineScope = coroutineScope,
                    onCloseDialog = onCloseDialog,
                    snackbarHostState = snackbarHostState,
                    context = context,
                    sideEffect = it,
                )
            }
            .launchIn(this)
    }
}

@Composable
private fun PayvetCGUScreen(
    cguState: ResultState<PayvetCGUData>,
    acceptationState: ResultState<Unit>,
    snackbarHostState: SnackbarHostState,
    isCGUAccepted: Boolean,
    actioner: (PayvetCGUActions) -> Unit,
) {
    // The help action is enabled only when cguState is Success with a non-null faqCGU, the same
    // data OnInfoClicked relies on. remember(actioner) keeps each click lambda until actioner
    // changes. The insets are zero, so the scaffold adds no system bar padding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val faqCGU = (cguState as? ResultState.Success)?.data?.faqCGU
            DsHeader.BackTitleHeaderOneAction(
                title = R.string.claim_title,
                accessibilityDescription = R.string.claim_title,
                navigationIcon = com.garrobex.design.system.legacy.R.drawable.ic_close_black_24dp,
                onNavigationClick = remember(actioner) { { actioner(OnCloseClicked) } },
                actionIcon = Icons.Default.HelpOutline,
                actionClick = remember(actioner) { { actioner(OnInfoClicked) } },
                isActionEnabled = faqCGU != null,
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = PayvetCGUStatefulLambda1,
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        ConstraintLayout(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Arguments are positional: CGU state, checkbox flag, acceptance state, then actioner.
            PayvetCGUContent(
                cguState,
                isCGUAccepted,
                acceptationState,
                actioner,
            )
        }
    }
}
