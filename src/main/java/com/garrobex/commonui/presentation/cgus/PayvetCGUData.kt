/*
 * Pair of nullable strings; either may be null independently.
 */
package com.garrobex.commonui.presentation.cgus

data class PayvetCGUData(
    val payvetCGU: String?,
    val faqCGU: String?
)
