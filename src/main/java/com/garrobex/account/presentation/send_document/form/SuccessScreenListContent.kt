/*
 * Fills a lazy column with two fixed header items, one row per uploaded file, and then the consent
 * checkbox and privacy policy items. It is a function over LazyListScope, so invoking it with a
 * list scope adds the items in the order of the calls below. Every row and delete button sends its
 * events through the same actioner. The checkbox state is fixed at construction, so a changed
 * state needs a new instance.
 */
package com.garrobex.account.presentation.send_document.form

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garrobex.core.extensions.fileSize
import com.garrobex.design.system.core.components.UploadedDocument
import java.io.File

internal class SuccessScreenListContent(
        private val documents : List<File>,
        private val actioner : (SendDocumentActions) -> Unit,
        private val isCheckboxChecked : Boolean,
) : ( LazyListScope ) -> Unit
{
        override fun invoke(lazyColumn : LazyListScope)
        {
            // These string keys must stay distinct from the document keys, since Compose rejects
            // duplicate keys within one list.
            lazyColumn.item( key = "item_document_explanation", content = documentExplanationContent )
            lazyColumn.item( key = "item_send_new_document", content = sendNewDocumentContent(documents, actioner) )

            lazyColumn.items(

                    count = documents.size,
                    key = { idx -> documentKey(idx, documents[idx]) },
                    // documents carry no content type
                    contentType = { idx -> documents[idx]; null }

            ) { idx ->

                val document = documents[idx]
                // File.length() gives the byte count, or 0 if the file does not exist.
                val documentSize = fileSize(document.length())

                // Every row, including the first, gets an 8dp gap above it.
                Spacer( modifier = Modifier.height(8.dp) )

                UploadedDocument(

                        modifier = Modifier.fillMaxWidth().padding( horizontal = 16.dp ),
                        imageUri = Uri.fromFile(document),
                        title = document.nameWithoutExtension,
                        size = "${documentSize.first}${documentSize.second.memory}",
                        type = document.extension.uppercase(),
                        tagId = "loaded_file",
                        onDeleteClick = documentClickHandler(actioner, document)
                )
            }

            // Added after all document rows, so the consent and policy items always close the
            // list.
            lazyColumn.item( key = "item_checkbox_consent", content = checkboxConsentContent( isCheckboxChecked, actioner) )
            lazyColumn.item( key = "item_privacy_policy", content = privacyPolicyContent(actioner) )
        }
}
