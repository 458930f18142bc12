/*
 * Wraps content in MaterialTheme with this package's color scheme, typography and shapes, so
 * composables inside it read these values through MaterialTheme.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun CDATheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    // The light color scheme is used regardless of isDarkTheme
    val colorScheme = lightColors

    // lightColors, typography and shapes are top-level values of this package, so every CDATheme
    // call supplies the same scheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
