/*
 * Shows a full-screen success confirmation: an icon, a centred title, an optional subtitle and a
 * full-width primary button, stacked in one column centred both ways. The caller passes string
 * resource ids rather than text, and the button forwards the tag and click handler to
 * DsButton.PrimaryButton.
 */
package com.garrobex.design.system.core.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garrobex.design.system.core.R
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsTexts

/**
 * Title, subtitle and button text are resource ids resolved with stringResource, so each must name
 * an existing string resource.
 */
@Composable
fun SuccessScreen(
    @StringRes title: Int,
    @StringRes subtitle: Int? = null,
    @StringRes buttonText: Int,
    tagId: String,
    onClick: () -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = R.drawable.ic_success),
            contentDescription = ""
        )

        DsTexts.TitleSmall(
            text = stringResource(id = title),
            textAlign = TextAlign.Center
        )

        // When subtitle is null, nothing is drawn between the title and the button, and the 16 dp
        // subtitle padding disappears with it.
        subtitle?.let {
            DsTexts.BodyLarge(
                modifier = Modifier
                    .padding(16.dp),
                text = stringResource(id = it),
                textAlign = TextAlign.Center
            )
        }

        // Each button click calls onClick once, and tagId passes through unchanged.
        DsButton.PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(id = buttonText),
            tagId = tagId,
            onClick = { onClick() }
        )

    }

}
