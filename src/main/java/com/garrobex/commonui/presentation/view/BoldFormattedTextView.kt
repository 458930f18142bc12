/*
 * Intercepts every setText call, including the one made for the layout's text attribute, and
 * replaces plain text containing '*' with the output of formatMarkdownBoldText before passing it
 * on.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garrobex.commonui.utils.formatMarkdownBoldText

/**
 * A TextView that shows the parts of its text between '*' pairs in bold, whether the text comes
 * from the layout or from code.
 */
class BoldFormattedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Spanned input is kept as given, and text without '*' skips the conversion.
        val formatted = if (text != null && text !is Spanned && text.contains('*')) text.toString().formatMarkdownBoldText() else text
        super.setText(formatted, type)
    }
}
