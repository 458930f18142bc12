package com.garrobex.commonui.presentation.cgus

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garrobex.design.system.core.components.DsSnackbars

/**
 * Shows the snackbar message as an error snackbar, full width with 16dp padding.
 */
internal val PayvetCGUStatefulLambda1: @Composable (SnackbarData) -> Unit = { snackbarData ->
    DsSnackbars.SnackbarError(
        message = snackbarData.visuals.message,
        tagId = "payvet_cgu_error",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    )
}
