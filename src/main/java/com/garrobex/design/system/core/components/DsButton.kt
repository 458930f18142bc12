/*
 * Offers two Compose buttons that differ only in colours and both hand modifier, text, tagId,
 * loading and enabled flags and the click callback unchanged to DsButtonImpl. PrimaryButton fixes
 * a filled primary look; TextButton has a transparent container and a colour the caller can
 * choose.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object DsButton {
    /**
     * Both colours are read from MaterialTheme during composition, so they follow the enclosing
     * theme, and callers cannot override them.
     */
    @Composable
    fun PrimaryButton(
        modifier: Modifier = Modifier,
        text: String,
        tagId: String,
        isLoading: Boolean = false,
        isEnabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        // The label colour equals contentColor (onPrimary), so the label reads on the primary
        // container like the loading spinner.
        DsButtonImpl(
            modifier = modifier,
            text = text,
            tagId = tagId,
            isLoading = isLoading,
            isEnabled = isEnabled,
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            textColor = MaterialTheme.colorScheme.onPrimary,
            onClick = onClick,
        )
    }

    /**
     * The textColor default reads MaterialTheme, which works because a composable's parameter
     * defaults are evaluated inside composition.
     */
    @Composable
    fun TextButton(
        modifier: Modifier = Modifier,
        text: String,
        tagId: String,
        textColor: Color = MaterialTheme.colorScheme.primary,
        isLoading: Boolean = false,
        isEnabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        // With a transparent container, colour comes only from textColor, which serves as both
        // contentColor and label colour.
        val textButtonColors =
            ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent,
                contentColor = textColor,
            )

        // The passed textColor colours the label, so a caller who overrides it recolours the
        // label only.
        DsButtonImpl(
            modifier = modifier,
            text = text,
            tagId = tagId,
            isLoading = isLoading,
            isEnabled = isEnabled,
            colors = textButtonColors,
            textColor = textColor,
            onClick = onClick,
        )
    }
}
