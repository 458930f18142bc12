/*
 * Turns one side effect into UI, either closing the dialog or showing a snackbar; the snackbar is
 * launched in the given scope because showSnackbar suspends until it is dismissed.
 */
package com.garrobex.commonui.presentation.cgus

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.garrobex.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles one side effect of PayvetCGUViewModel: null means the terms were accepted, so the dialog
 * closes; an error is told in a snackbar and the dialog stays open.
 */
internal fun sideEffectHandler(
    coroutineScope: CoroutineScope,
    onCloseDialog: () -> Unit,
    snackbarHostState: SnackbarHostState,
    context: Context,
    sideEffect: Throwable?,
) {
    if (sideEffect == null) {
        onCloseDialog()
    } else {
        // The message is always the generic error; nothing from the throwable is shown.
        coroutineScope.launch { snackbarHostState.showSnackbar(context.getString(R.string.generic_error)) }
    }
}
