/*
 * Defines the Material 3 type scale that CDATheme hands to MaterialTheme, plus extra styles
 * exposed as extension properties on Typography. Every style uses appFont. Font sizes come from
 * toSp() applied to small integer steps, while line heights are fixed sp literals. The extensions
 * never read their receiver, so they return the same values whichever Typography instance they are
 * called on.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Font size steps rise with the role, from 2 for bodySmall to 13 for displayLarge, and line
 * heights climb from 16.sp to 64.sp. titleLarge and headlineMedium share step 7 but differ in
 * weight (Normal vs Bold) and line height (40.sp vs 32.sp).
 */
val typography = Typography(
    displayLarge = TextStyle(
        fontFamily = appFont,
        fontSize = 13.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 64.sp
    ),
    displayMedium = TextStyle(
        fontFamily = appFont,
        fontSize = 12.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 56.sp
    ),
    displaySmall = TextStyle(
        fontFamily = appFont,
        fontSize = 11.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 48.sp
    ),
    headlineLarge = TextStyle(
        fontFamily = appFont,
        fontSize = 9.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 40.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = appFont,
        fontSize = 7.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 32.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = appFont,
        fontSize = 6.toSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 28.sp
    ),
    titleLarge = TextStyle(
        fontFamily = appFont,
        fontSize = 7.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 40.sp
    ),
    titleMedium = TextStyle(
        fontFamily = appFont,
        fontSize = 7.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 32.sp
    ),
    titleSmall = TextStyle(
        fontFamily = appFont,
        fontSize =  6.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 28.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = appFont,
        fontSize =  4.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = appFont,
        fontSize =  3.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontFamily = appFont,
        fontSize = 2.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    )
)

/**
 * This is a getter, not a stored value, so each read builds a new TextStyle. Step 1 sits below
 * bodySmall's 2 but keeps bodySmall's 16.sp line height.
 */
val Typography.bodyXSmall: TextStyle
    get() = TextStyle(
        fontFamily = appFont,
        fontSize =  1.toSp(),
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    )

/**
 * Uses bodyMedium's size step 3 in Bold, with a tighter 16.sp line height instead of bodyMedium's
 * 20.sp.
 */
val Typography.buttonMedium: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  3.toSp(),
        lineHeight = 16.sp,
        fontFamily = appFont
    )

/**
 * Matches bodyLarge's step 4 and 24.sp line height, and differs only in its Bold weight.
 */
val Typography.buttonLarge: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  4.toSp(),
        lineHeight = 24.sp,
        fontFamily = appFont
    )

/**
 * Holds the same weight, size, line height and font as buttonLarge.
 */
val Typography.highlightLarge: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  4.toSp(),
        lineHeight = 24.sp,
        fontFamily = appFont
    )

/**
 * Bold version of bodyMedium, with the same step 3 and 20.sp line height. buttonMedium shares the
 * step but uses 16.sp.
 */
val Typography.highlightMedium: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  3.toSp(),
        lineHeight = 20.sp,
        fontFamily = appFont
    )

/**
 * Bold version of bodySmall, with step 2 and a 16.sp line height.
 */
val Typography.highlightSmall: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  2.toSp(),
        lineHeight = 16.sp,
        fontFamily = appFont
    )

/**
 * Bold version of bodyXSmall. Like every highlight style, it sets only weight, size, line height
 * and font.
 */
val Typography.highlightXSmall: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize =  1.toSp(),
        lineHeight = 16.sp,
        fontFamily = appFont
    )
