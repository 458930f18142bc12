/*
 * Builds one annotated string from fullText in which each listed fragment is colored, underlined
 * and tagged with its own text. It then renders the string with ClickableText, so a tap on a
 * fragment runs that fragment's onClick. The plain text around the fragments is cut out of
 * fullText by searching for each fragment's text, so the fragments must appear in fullText in list
 * order.
 */
package com.garrobex.design.system.core.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

/**
 * clickableTexts must not be empty, because first() and last() throw NoSuchElementException on an
 * empty list. Every substring search uses the first occurrence of the fragment text in fullText.
 */
@Composable
@Stable
internal fun DsClickableTextImpl(
    modifier: Modifier,
    fullText: String,
    color: Color,
    clickableTexts: List<AnnotatedText>,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE
) {
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(color = color)
        ) {
            // Everything before the first fragment is drawn in the base color.
            append(fullText.substringBefore(clickableTexts.first().text))
        }
        // The annotation's tag and value are both the fragment text, which is what the tap handler
        // later queries by.
        clickableTexts.forEachIndexed { index, clickableText ->
            pushStringAnnotation(
                tag = clickableText.text, annotation = clickableText.text
            )
            withStyle(
                style = SpanStyle(
                    color = clickableText.color,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                this@buildAnnotatedString.append(clickableText.text)
            }
            // pop() closes the annotation so the plain text that follows is not tappable.
            pop()
            // Plain text between this clickable part and the next one
            if (!clickableText.isLastOf(clickableTexts)) {
                // For example, with fullText "Accept Terms and Privacy now" and the fragments
                // "Terms" and "Privacy", substringAfter("Terms") gives " and Privacy now", and
                // substringBefore("Privacy") then gives " and ".
                this@buildAnnotatedString.append(
                    fullText.substringAfter(clickableText.text)
                        .substringBefore(
                            clickableTexts[index + 1].text
                        )
                )
            }
        }
        withStyle(
            style = SpanStyle(color = color)
        ) {
            // This produces " now" in the example above.
            append(fullText.substringAfter(clickableTexts.last().text))
        }
    }
    // On a tap, each fragment's tag is queried at the tapped offset. A match runs that fragment's
    // onClick, and a tap on plain text matches nothing.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        softWrap = true,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onClick = { offset ->
            clickableTexts.forEach { clickableText ->
                annotatedText
                    .getStringAnnotations(
                        tag = clickableText.text,
                        start = offset,
                        end = offset
                    )
                    .firstOrNull()?.let {
                        clickableText.onClick()
                    }
            }
        }
    )
}

private fun <T> T.isFirstOf(list: List<T>) = list.first() == this

/**
 * This compares the item with equals against the list's last element.
 */
private fun <T> T.isLastOf(list: List<T>) = list.last() == this
