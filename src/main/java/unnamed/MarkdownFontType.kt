/*
 * Tags a text range with the style it is rendered in.
 */
package unnamed

enum class MarkdownFontType {
    BOLD, ITALIC, STRIKETHROUGH, NORMAL
}
