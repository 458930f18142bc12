/*
 * Offers a small-body-text variant of clickable text, which fixes the style to the theme's
 * bodySmall and forwards the full string, colour and AnnotatedText list to DsClickableTextImpl.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object DsClickableText {
    @Composable
    fun BodySmall(
        modifier: Modifier = Modifier,
        fullText: String,
        color: Color = MaterialTheme.colorScheme.onBackground,
        clickableTexts: List<AnnotatedText>,
    ) {
        DsClickableTextImpl(
            modifier = modifier,
            fullText = fullText,
            color = color,
            clickableTexts = clickableTexts,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
