/*
 * Holds the composable lambdas for the Payvet CGV screen as mutable properties of nested objects,
 * so each lambda is created once and reused rather than rebuilt at every recomposition. One lambda
 * takes SnackbarData and draws an error snackbar. The other two are LazyItemScope extensions, so
 * they can be passed directly as lazy list item content.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garrobex.design.system.core.components.DsSnackbars
import com.garrobex.design.system.core.components.DsTexts

import unnamed.toAnnotatedString

internal object ComposableSingletons {

    internal object PayvetCGVStatefulKt {
        /**
         * Only the message from the snackbar visuals is forwarded, so any action label carried by
         * the SnackbarData is ignored; the fixed tag identifies this snackbar.
         */
        internal var errorSnackbar: @Composable (SnackbarData) -> Unit = {
            DsSnackbars.SnackbarError(message = it.visuals.message, actionLabel = "", tagId = "payvet_cgv_error")
        }
        
        internal var headerImage: @Composable LazyItemScope.() -> Unit = {
            Image(painter = painterResource(id = com.garrobex.payvet.R.drawable.ic_payvet_cgv), contentDescription = "",
                modifier = Modifier.fillMaxWidth().padding(16.dp))
        }
        
        /**
         * The string resource comes from the common module and is turned into an AnnotatedString
         * before Markdown renders it, centred, with the same 16dp padding as the header image.
         */
        internal var description: @Composable LazyItemScope.() -> Unit = {
            DsTexts.Markdown(
                text = stringResource(id = com.garrobex.common.R.string.payvet_cgv_description).toAnnotatedString(),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
