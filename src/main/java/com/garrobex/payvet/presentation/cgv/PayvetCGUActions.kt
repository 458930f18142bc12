/*
 * User events from the CGU screen: link events carry the URL to open, and checkbox events carry
 * the new checked state.
 */
package com.garrobex.payvet.presentation.cgv

sealed interface PayvetCGUActions {
    
    data object OnCloseClicked : PayvetCGUActions
    data object OnValidateClicked : PayvetCGUActions
    data class OnCGUButtonClicked(val url: String) : PayvetCGUActions
    data class OnPrivacyPolicyButtonClicked(val url: String) : PayvetCGUActions
    data class OnCGUCheckboxClicked(val isChecked: Boolean) : PayvetCGUActions
    data class OnPrivacyPolicyCheckboxClicked(val isChecked: Boolean) : PayvetCGUActions
    data class OnInfoClicked(val url: String) : PayvetCGUActions
}
