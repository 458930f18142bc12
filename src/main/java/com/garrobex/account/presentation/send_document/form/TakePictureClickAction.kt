package com.garrobex.account.presentation.send_document.form

/**
 * A no-argument callback that reports a take-picture click through actioner.
 */
internal class TakePictureClickAction( private val actioner : (SendDocumentActions) -> Unit ) : () -> Unit
{
        override fun invoke()
        {
            actioner( SendDocumentActions.DocumentChoiceAction.OnTakePictureClicked )
        }
}
