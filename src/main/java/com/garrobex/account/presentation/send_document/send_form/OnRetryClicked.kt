/*
 * SendFormActions case with no payload, so one shared instance serves every use.
 */
package com.garrobex.account.presentation.send_document.send_form

data object OnRetryClicked : SendFormActions
