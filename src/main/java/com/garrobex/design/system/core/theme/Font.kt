/*
 * Defines the app font family from two bundled Lexend files, mapped to normal and bold weights.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.garrobex.design.system.core.R

val appFont = FontFamily(
    Font(R.font.lexend_regular, FontWeight.Normal),
    Font(R.font.lexend_bold, FontWeight.Bold)
)
