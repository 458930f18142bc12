/*
 * Draws a full-screen error state with a close button in the top-left corner over a centered
 * column holding an error image, a title, an optional subtitle and an optional primary button.
 * Text arguments are string resource IDs resolved during composition, and each optional part
 * appears only when its ID is non-null.
 */
package com.garrobex.design.system.core.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garrobex.design.system.core.R
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.design.system.core.theme.CDATheme

/**
 * Only onClose is required besides title, because the close button is always drawn while the
 * button action may be absent.
 */
@Composable
fun ErrorScreen(
    title: Int,
    subtitle: Int?= null,
    tagId: String?= null,
    buttonText: Int?= null,
    onButtonClick: (() -> Unit)?= null,
    onClose: ()-> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart

    ) {
        // The close glyph comes from the platform's android.R drawables, not this module's R, and
        // the padding is applied before the corner alignment inside the Box.
        IconButton(onClick = { onClose() }, modifier = Modifier.padding(16.dp).align(Alignment.TopStart)) {
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                contentDescription = null
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painterResource(R.drawable.ic_error),
                "",
            )
            DsTexts.HeadlineSmall(
                text= stringResource(title),
                textAlign = TextAlign.Center
            )
            // The block runs only for a non-null subtitle; inside it the captured parameter is
            // smart-cast to Int, and the run receiver itself goes unused.
            subtitle?.run {
                DsTexts.BodyLarge(
                    modifier = Modifier.padding(16.dp),
                    text= stringResource(subtitle),
                    textAlign = TextAlign.Center
                )
            }
            // The button shows whenever buttonText is set, even if onButtonClick is null; in that
            // case a tap invokes nothing. A null tagId reaches PrimaryButton as an empty string
            // through orEmpty().
            buttonText?.run {
                DsButton.PrimaryButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    stringResource(buttonText),
                    tagId.orEmpty(),
                    false,
                    true,
                    onClick = {
                        onButtonClick?.invoke()
                    }
                )
            }
        }
    }

}

@Preview(showBackground = true)
@Composable
private fun ErrorScreenScreen() {
    CDATheme {
        // The trailing empty lambda is the onClose argument.
        ErrorScreen(title = R.string.error_generic_title, subtitle =R.string.error_generic_description, tagId = "1", buttonText = R.string.error_generic_button,
            onButtonClick ={}) {

        }
    }
}
