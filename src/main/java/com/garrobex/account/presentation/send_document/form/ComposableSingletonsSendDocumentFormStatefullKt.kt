package com.garrobex.account.presentation.send_document.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garrobex.common.R
import com.garrobex.design.system.core.components.DsSnackbars
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.domain.ResultState
import java.io.File

/**
 * The object name contains a dollar sign and needs backticks, and the padding uses a raw 16
 * literal; these suppressions allow both.
 */
@Suppress("ObjectPropertyNaming", "MagicNumber")
internal object `ComposableSingletons$SendDocumentFormStatefullKt` {

    /** Error snackbar shown for a snackbar host message */
    internal var errorSnackbar: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        DsSnackbars.SnackbarError(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            message = data.visuals.message,
            tagId = "",
        )
    }

    /** Explanation text item of the form list */
    internal var explanation: @Composable LazyItemScope.() -> Unit = {
        DsTexts.BodyLarge(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            text = stringResource(R.string.send_document_explanation)
        )
    }

    /** Preview content of the form screen with fake documents */
    internal var preview: @Composable () -> Unit = {
        val documents: MutableState<MutableList<File>> =
            remember {
                // remember keeps one list across recompositions. These files only name paths and
                // are never opened here, so they need not exist on disk.
                mutableStateOf(
                    mutableListOf(
                        File("Fake 1.png"),
                        File("Fake 2.jpg"),
                    )
                )
            }

        SendDocumentFormScreen(
            ResultState.Success(
                data = "https://google.fr/",
            ),
            documents.value,
            true,
            true,
            remember { SnackbarHostState() },
            { },
        )
    }
}
