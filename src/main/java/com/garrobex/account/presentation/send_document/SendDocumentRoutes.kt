/*
 * Holds the route strings that the send-document NavHost registers and navigates by.
 */
package com.garrobex.account.presentation.send_document

internal enum class SendDocumentRoutes(
    val route: String
) {
    SEND_DOCUMENT_FORM("route_send_document_form"),
    SEND_DOCUMENT_PROGRESS("route_send_document_progress")
}
