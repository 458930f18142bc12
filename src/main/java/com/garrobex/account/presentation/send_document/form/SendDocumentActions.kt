/*
 * Defines every action the send-document form can emit as a sealed set, so a `when` over it can be
 * exhaustive; the nested choice actions also count as form actions.
 */
package com.garrobex.account.presentation.send_document.form

import java.io.File

sealed interface SendDocumentActions {
    data object OnBackNavigationClick : SendDocumentActions
    data object OnSendDocuments : SendDocumentActions
    data object OnAddDocumentClick : SendDocumentActions
    data object OnPrivacyPolicyClicked : SendDocumentActions
    /**
     * Carries the checkbox's new state rather than toggling.
     */
    data class OnCheckboxClick(val isChecked: Boolean) : SendDocumentActions
    data class OnDeleteDocumentClick(val file: File) : SendDocumentActions
    data object OnRetryClicked : SendDocumentActions

    /**
     * Groups the document-choice options so they can be handled apart.
     */
    sealed interface DocumentChoiceAction : SendDocumentActions{

        data object OnDocumentClicked: DocumentChoiceAction
        data object OnTakePictureClicked: DocumentChoiceAction
        data object OnDialogDismissed: DocumentChoiceAction
    }
}
