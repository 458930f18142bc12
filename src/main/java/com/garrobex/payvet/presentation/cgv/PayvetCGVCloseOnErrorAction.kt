/*
 * Turns an operation's result into UI feedback: a non-null error shows the generic error snackbar,
 * while null counts as success and closes the dialog.
 */
package com.garrobex.payvet.presentation.cgv

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.garrobex.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PayvetCGVCloseOnErrorAction(
    private val scope: CoroutineScope,
    private val closeDialog: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {
    suspend operator fun invoke(error: Throwable?) {
        if (error != null) {
            // Launched in its own coroutine because showSnackbar suspends until dismissed, so
            // invoke returns at once.
            scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.generic_error)) }
        } else {
            closeDialog()
        }
    }
}
