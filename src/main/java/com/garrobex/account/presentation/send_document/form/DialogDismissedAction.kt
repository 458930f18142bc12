/*
 * Adapts the given actioner into a no-argument callback that reports the document-choice dialog
 * being dismissed.
 */
package com.garrobex.account.presentation.send_document.form

internal class DialogDismissedAction( private val actioner : (SendDocumentActions) -> Unit ) : () -> Unit
{
        override fun invoke()
        {
            actioner( SendDocumentActions.DocumentChoiceAction.OnDialogDismissed )
        }
}
