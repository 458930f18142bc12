/*
 * Adapts the given actioner into a no-argument callback that reports a document click in the
 * document-choice flow.
 */
package com.garrobex.account.presentation.send_document.form

internal class DocumentClickAction( private val actioner : (SendDocumentActions) -> Unit ) : () -> Unit
{
        override fun invoke()
        {
            actioner( SendDocumentActions.DocumentChoiceAction.OnDocumentClicked )
        }
}
