/*
 * Implementations must share this module and package, so a when over actions can be exhaustive.
 */
package com.garrobex.account.presentation.send_document.send_form

sealed interface SendFormActions
