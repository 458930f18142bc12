/*
 * Wraps the MaterialTheme typography styles in one composable per style. Every function passes its
 * style, its alignment and a line limit to DsTextsImpl, or to DsAnnotatedTextImpl for an
 * AnnotatedString. All design-system texts therefore share one rendering path and differ only in
 * those arguments.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.garrobex.design.system.core.theme.buttonMedium

/**
 * The design system's texts, one per typography style. Color.Unspecified keeps the style's colour.
 */
object DsTexts {
    /**
     * Int.MAX_VALUE as the last argument leaves the line count unbounded. Only TextButton passes a
     * limit, 1, and it also forces centred alignment instead of taking a textAlign parameter.
     */
    @Composable
    fun HeadlineSmall(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.headlineSmall, textAlign, Int.MAX_VALUE)

    @Composable
    fun TitleSmall(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.titleSmall, textAlign, Int.MAX_VALUE)

    /**
     * bodyLarge is the style PayvetCGVStateful uses for its full-screen error text.
     */
    @Composable
    fun BodyLarge(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.bodyLarge, textAlign, Int.MAX_VALUE)

    /**
     * bodyMedium is the style of each checkbox label in ItemCheckBox, and Markdown renders its
     * spans over this same style.
     */
    @Composable
    fun BodyMedium(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.bodyMedium, textAlign, Int.MAX_VALUE)

    @Composable
    fun BodySmall(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.bodySmall, textAlign, Int.MAX_VALUE)

    /**
     * A button's label: one line.
     */
    @Composable
    fun TextButton(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified) =
        DsTextsImpl(modifier, text, color, MaterialTheme.typography.buttonMedium, TextAlign.Center, 1)

    /**
     * Text already styled by its spans (bold, italic...), over the bodyMedium style.
     */
    @Composable
    fun Markdown(modifier: Modifier = Modifier, text: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign = TextAlign.Start) =
        DsAnnotatedTextImpl(modifier, text, color, MaterialTheme.typography.bodyMedium, textAlign, Int.MAX_VALUE)
}
