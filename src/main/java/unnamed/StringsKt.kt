/*
 * Turns text marked with *bold*, _italic_ and ~strikethrough~ into a Compose AnnotatedString. Each
 * pattern yields the ranges of its inner text, and getNormalRange fills the gaps between them. All
 * ranges are then appended in start order with one style each, so styles never combine on the same
 * characters.
 */
@file:JvmName("StringsKt")

package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import unnamed.MarkdownFontType.BOLD
import unnamed.MarkdownFontType.ITALIC
import unnamed.MarkdownFontType.NORMAL
import unnamed.MarkdownFontType.STRIKETHROUGH

/**
 * Group 1 holds only the inner text, so the marker characters fall into normal ranges and are
 * stripped on append; [^*]+ rules out empty spans.
 */
private val boldRegex = Regex("\\*([^*]+)\\*")
private val italicRegex = Regex("_([^_]+)_")
private val strikethroughRegex = Regex("~([^~]+)~")

fun String.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val boldMatches = boldRegex.findAll(this).map { it.groups[1]?.range?.to(BOLD) }.toList()
    val italicMatches = italicRegex.findAll(this).map { it.groups[1]?.range?.to(ITALIC) }.toList()
    val strikethroughMatches = strikethroughRegex.findAll(this).map { it.groups[1]?.range?.to(STRIKETHROUGH) }.toList()
    val allMatches =
        (boldMatches + italicMatches + strikethroughMatches).filterNotNull().toMutableList()
    val fullRange = this.indices
    val normalRanges = getNormalRange(fullRange, allMatches.map { it.first })
    allMatches.addAll(normalRanges.map { it to NORMAL })
    // Only an empty string lands here, since any non-empty text yields at least one formatted or
    // normal range.
    if (allMatches.isEmpty()) {
        builder.append(this)
    } else {
        var appendedEnd = -1
        // Overlaps between patterns are settled by start order: a range already fully appended is
        // skipped, and a partial one is trimmed to start after appendedEnd, e.g. for "*a _b* c_"
        // bold gets 1..4 and italic 4..7 shrinks to 5..7.
        allMatches.sortedBy { it.first.first }.forEach { (matchRange, type) ->
            if (matchRange.last <= appendedEnd) return@forEach
            val range = maxOf(matchRange.first, appendedEnd + 1)..matchRange.last
            appendedEnd = range.last
            val style = when (type) {
                BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                STRIKETHROUGH -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                NORMAL -> SpanStyle(fontWeight = FontWeight.Normal, textDecoration = TextDecoration.None)
            }
            builder.withStyle(style) {
                // Every *, _ and ~ in the range is removed, unpaired ones too, so "a *b* c"
                // renders as "a b c".
                append(this@toAnnotatedString.substring(range).replace("[*~_]".toRegex(), ""))
            }
        }
    }
    return builder.toAnnotatedString()
}

// Returns the parts of fullRange not covered by any of the formatted ranges.
private fun getNormalRange(fullRange: IntRange, formattedRanges: List<IntRange>): List<IntRange> {
    val normalRanges = mutableListOf<IntRange>()
    var lastEndIndex = fullRange.first

    formattedRanges.sortedBy { it.first }.forEach { range ->
        if (lastEndIndex < range.first) {
            normalRanges.add(lastEndIndex until range.first)
        }
        // maxOf keeps a range nested in an earlier one from moving the cursor back, and the
        // Int.MAX_VALUE check keeps last + 1 from overflowing.
        lastEndIndex = maxOf(lastEndIndex, if (range.last == Int.MAX_VALUE) Int.MAX_VALUE else range.last + 1)
    }

    if (lastEndIndex <= fullRange.last) {
        normalRanges.add(lastEndIndex..fullRange.last)
    }

    return normalRanges
}
