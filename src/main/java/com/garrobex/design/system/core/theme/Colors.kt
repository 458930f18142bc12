/*
 * Builds the app's Material 3 light colour scheme from ColorsPalette and adds ColorScheme
 * extension properties for colours Material has no slot for, such as warning, success and danger.
 * The extensions ignore their receiver and always return the palette constant, so they give the
 * same colour on any scheme.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * Surface reuses the background value and error reuses danger; roles not passed here keep
 * lightColorScheme defaults.
 */
val lightColors = lightColorScheme(
    primary = ColorsPalette.primary,
    onPrimary = ColorsPalette.onPrimary,
    primaryContainer = ColorsPalette.primaryContainer,
    onPrimaryContainer = ColorsPalette.onPrimaryContainer,
    secondary = ColorsPalette.secondary,
    onSecondary = ColorsPalette.onSecondary,
    tertiary = ColorsPalette.tertiary,
    onTertiary = ColorsPalette.onTertiary,
    background = ColorsPalette.background,
    onBackground = ColorsPalette.onBackground,
    surface = ColorsPalette.background,
    error = ColorsPalette.danger,
    onError = ColorsPalette.onDanger,
    outline = ColorsPalette.outline,
    outlineVariant = ColorsPalette.outlineVariant
)

val ColorScheme.pV
    get() = ColorsPalette.pV


val ColorScheme.warning
    get() = ColorsPalette.warning
val ColorScheme.onWarning
    get() = ColorsPalette.onWarning

val ColorScheme.informative
    get() = ColorsPalette.informative

val ColorScheme.success
    get() = ColorsPalette.success
val ColorScheme.onSuccess
    get() = ColorsPalette.onSuccess


val ColorScheme.danger
    get() = ColorsPalette.danger
val ColorScheme.onDanger
    get() = ColorsPalette.onDanger

val ColorScheme.neutral
    get() = ColorsPalette.neutral
