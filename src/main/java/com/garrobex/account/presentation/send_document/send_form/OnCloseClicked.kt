/*
 * Stateless SendFormActions case; being a data object, it gets equality and a readable toString.
 */
package com.garrobex.account.presentation.send_document.send_form

data object OnCloseClicked : SendFormActions
