/*
 * Screen content: a client flag and three optional links, defaulting to false or null.
 */
package com.garrobex.payvet.presentation.cgv

data class PayvetCGVData(
    val isAPayvetClient: Boolean = false,
    val privacyLink: String? = null,
    val cguLink: String? = null,
    val faqUrl: String? = null
)
