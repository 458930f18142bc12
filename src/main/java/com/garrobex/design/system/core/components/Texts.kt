/*
 * Wraps Material 3 Text and passes modifier, color, alignment, overflow, line limit and style
 * through unchanged. One overload takes a plain String and the other an AnnotatedString, whose
 * spans can carry their own styling.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Alignment defaults to start and overflow to clip. maxLines has no default, so every caller must
 * choose a line limit.
 */
@Composable
internal fun DsTextsImpl(
    modifier: Modifier,
    text: String,
    color: Color,
    style: TextStyle,
    align: TextAlign = TextAlign.Start,
    maxLines: Int,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    Text(
        modifier = modifier,
        text = text,
        color = color,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )
}

/**
 * Takes the same parameters and defaults as DsTextsImpl. Color applies to any span of the
 * annotated text that does not set its own.
 */
@Composable
internal fun DsAnnotatedTextImpl(
    modifier: Modifier,
    text: AnnotatedString,
    color: Color,
    style: TextStyle,
    align: TextAlign = TextAlign.Start,
    maxLines: Int,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    Text(
        modifier = modifier,
        text = text,
        color = color,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )
}
