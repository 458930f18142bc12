/*
 * Renders the design system's button: a Material3 Button fixed at 56dp high whose content switches
 * between a small centered spinner while loading and a text label otherwise. The caller's modifier
 * is extended with test semantics so that tagId is exposed as a resource id to UI tests. The
 * preview shows the enabled, disabled and loading states stacked inside the theme.
 */
package com.garrobex.design.system.core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrobex.design.system.core.theme.CDATheme

/**
 * The opt-in is required because testTagsAsResourceId is an experimental API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Stable
internal fun DsButtonImpl(
    modifier: Modifier,
    text: String,
    tagId: String,
    isLoading: Boolean,
    isEnabled: Boolean,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textColor: Color,
    onClick: () -> Unit,
) {
    // Loading only swaps the content, so onClick still fires while isLoading is true; only
    // isEnabled blocks taps. colors defaults to ButtonDefaults.buttonColors(), but textColor has
    // no default and must be chosen to suit the colors.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .height(56.dp)
            .semantics { testTagsAsResourceId = true }
            .testTag(tagId),
        enabled = isEnabled,
        shape = MaterialTheme.shapes.small,
        colors = colors,
        content = {
            when (isLoading) {
                // The spinner sits in a full-width centered Box, so the button keeps its width
                // while loading. At 16dp plus 8dp padding on each side it takes 32dp, which fits
                // inside the 56dp height. Its color is always onPrimary, whatever textColor is.
                true ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(8.dp)
                                .size(16.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp
                        )
                    }
                // The label is drawn in textColor.
                false ->
                    DsTexts.TextButton(
                        text = text,
                        color = textColor
                    )
            }
        }
    )
}

/**
 * All three buttons share the tag "button_text" and onPrimary text on the default colors, so they
 * differ only in isEnabled and isLoading.
 */
@Preview(name = "Primary Button")
@Composable
private fun PrimaryButtonPreview() {
    CDATheme {
        Column(
            modifier = Modifier.padding(all = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            DsButtonImpl(
                modifier = Modifier.fillMaxWidth(),
                text = "Enabled",
                tagId = "button_text",
                isLoading = false,
                isEnabled = true,
                textColor = MaterialTheme.colorScheme.onPrimary,
                onClick = {}
            )
            DsButtonImpl(
                modifier = Modifier.fillMaxWidth(),
                text = "Disabled",
                tagId = "button_text",
                isLoading = false,
                isEnabled = false,
                textColor = MaterialTheme.colorScheme.onPrimary,
                onClick = {}
            )
            // Loading while enabled shows the spinner on an active-colored button rather than a
            // greyed one.
            DsButtonImpl(
                modifier = Modifier.fillMaxWidth(),
                text = "Loading",
                tagId = "button_text",
                isLoading = true,
                isEnabled = true,
                textColor = MaterialTheme.colorScheme.onPrimary,
                onClick = {}
            )
        }
    }
}
