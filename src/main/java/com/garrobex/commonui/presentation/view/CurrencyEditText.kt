/*
 * Limits input to decimal numbers and reads the typed text as a Double: currencyDouble turns
 * commas into dots, keeps only digits, '.' and '-', then parses, so "1 234,5" reads as 1234.5.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * Amount field of the forms. Decimal digits are typed; a comma is read as the decimal point.
 */
class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        // Set in init, after the superclass has applied the layout attributes, so this input type
        // replaces any set in XML.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /**
     * The amount typed, e.g. "12,50 €" gives 12.5. Throws NumberFormatException when the text holds
     * no number.
     */
    val currencyDouble: Double
        get() = text.toString().replace(',', '.').filter { it.isDigit() || it == '.' || it == '-' }.toDouble()
}
