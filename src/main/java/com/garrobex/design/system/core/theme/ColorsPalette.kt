/*
 * Holds the raw colour constants, internal to this module so other modules reach them only through
 * lightColors and the ColorScheme extensions. Each value is written as 0xAARRGGBB with full alpha.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.ui.graphics.Color

internal object ColorsPalette {

    // Elements
    val primary = Color(0xFF6CBE99)
    val onPrimary = Color(0xFFFFFFFF)
    val primaryContainer = Color(0xFFEDF7F3)
    /**
     * onPrimaryContainer reuses the same value as primary.
     */
    val onPrimaryContainer = Color(0xFF6CBE99)

    val secondary = Color(0xFF666666)
    val onSecondary = Color(0xFFFFFFFF)

    val tertiary = Color(0xFF999999)
    val onTertiary = Color(0xFF000000)

    val danger = Color(0xFFD74621)
    val onDanger = Color(0xFFFFFFFF)

    // Grey
    val background = Color(0xFFFFFFFF)
    val onBackground = Color(0xFF202020)
    /**
     * outline shares the onBackground value.
     */
    val outline = Color(0xFF202020)
    val outlineVariant = Color(0xFFB8E0CE)

    // Primary Variants
    val pV = Color(0xFF7A7AB8)

    // Semantics
    val warning = Color(0xFFFD8C02)
    val onWarning = Color(0xFFFFFFFF)
    val success = Color(0xFF3BAC8A)
    val onSuccess = Color(0xFFFFFFFF)
    val informative = Color(0xFF206079)
    val neutral = Color(0xFFE6E6E6)
}
