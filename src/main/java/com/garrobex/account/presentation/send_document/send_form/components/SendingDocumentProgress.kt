/*
 * Shows a centered sending status with a fixed title, an optional "sent / total" size line and a
 * linear progress bar. The size line appears only for a positive total, and each size is split by
 * fileSize into a number and a unit whose memory text is printed. The bar is indeterminate unless
 * isInfinite is false, and then it fills by progress over total.
 */
package com.garrobex.account.presentation.send_document.send_form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garrobex.common.R
import com.garrobex.core.extensions.fileSize
import com.garrobex.design.system.core.components.DsTexts

@Composable
fun SendingDocumentProgress(
    progress: Long = 0,
    total: Long = 0,
    isInfinite: Boolean = true,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DsTexts.BodyLarge(
            text = stringResource(id = R.string.generic_transmission_request),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(4.dp))

        // With the default total of 0, the size line is left out and only the title and bar show.
        if (total > 0) {
            val currentSize = fileSize(progress)
            val maximumSize = fileSize(total)

            DsTexts.BodyMedium(
                text = "${currentSize.first} ${currentSize.second.memory} / ${maximumSize.first} ${maximumSize.second.memory}",
                color = MaterialTheme.colorScheme.tertiary,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        if (isInfinite) {
            LinearProgressIndicator()
        } else {
            // coerceAtLeast(1) keeps the divisor at least 1 when total is 0. For example, 512 of
            // 2048 gives a fraction of 0.25.
            LinearProgressIndicator(
                progress = progress.toFloat() / total.coerceAtLeast(1)
            )
        }
    }
}

@Composable
private fun SendingDocumentProgressPreview() {
    Surface(modifier = Modifier.background(Color.White)) {
        // With no arguments, total is 0 and isInfinite is true, so this shows only the title and
        // an indeterminate bar.
        SendingDocumentProgress()
    }
}

@Composable
private fun SendingDocumentProgressInfinitePreview() {
    Surface(modifier = Modifier.background(Color.White)) {
        SendingDocumentProgress(isInfinite = true)
    }
}
