/*
 * Compose building blocks for a document row in two states: an empty slot with a dashed outline
 * that invites an upload, and a bordered row for an uploaded file showing its thumbnail, name,
 * size and type with a delete button. Both public composables build a 64dp Row and fill it the
 * same way. First comes a square icon slot from IconDocument, then an 8dp gap, then a title and
 * subtitle from ContentDocument. The two slots share width in a 2:8 ratio. The caller passes in
 * tap handling as lambdas, and tagId becomes the row's test tag.
 */
package com.garrobex.design.system.core.components

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.garrobex.design.system.core.R
import com.garrobex.design.system.core.theme.CDATheme

/**
 * Campo de upload de documento.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DocumentToUpload(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @DrawableRes icon: Int,
    @StringRes contentDescription: Int,
    tagId: String,
    onClick: () -> Unit,
) {
    // The color is read here, during composition, because MaterialTheme.colorScheme is a
    // composable getter and cannot be called inside the drawBehind lambda, which runs in the draw
    // phase.
    val outlineVariant = MaterialTheme.colorScheme.outlineVariant
    // The whole 64dp row is clickable. testTagsAsResourceId exposes tagId as a resource id, so UI
    // Automator tests can find the row by that tag.
    Row(
        modifier = modifier
            .height(64.dp)
            .drawBehind {
                // Draws the outline behind the row's content with 10px dashes, 10px gaps, a 1px
                // stroke and 16px corners. These are raw pixels, not dp, so on a 3x density screen
                // the line is a third as thick as a 1dp border would be.
                drawRoundRect(
                    color = outlineVariant,
                    style = Stroke(
                        width = 1f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f),
                    ),
                    cornerRadius = CornerRadius(x = 16f, y = 16f),
                )
            }
            .clickable(onClick = onClick)
            .semantics { testTagsAsResourceId = true }
            .testTag(tagId),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 2 and 8 split the width left after the 8dp spacer, so in a 308dp row the icon
        // slot gets 60dp and the text gets 240dp.
        IconDocument(
            modifier = Modifier.weight(2f),
            backgroundColor = MaterialTheme.colorScheme.primaryContainer,
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = stringResource(contentDescription),
                tint = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        ContentDocument(
            modifier = Modifier.weight(8f),
            title = stringResource(title),
            subtitle = stringResource(subtitle),
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun UploadedDocument(
    modifier: Modifier = Modifier,
    imageUri: Uri,
    title: String,
    size: String,
    type: String,
    tagId: String,
    onDeleteClick: () -> Unit,
) {
    // Unlike DocumentToUpload, this row uses a solid 1dp border in the theme's medium shape and is
    // not clickable, so only the delete button reacts to taps.
    Row(
        modifier = modifier
            .height(64.dp)
            .border(
                1.dp,
                color = MaterialTheme.colorScheme.outlineVariant,
                shape = MaterialTheme.shapes.medium,
            )
        .semantics { testTagsAsResourceId = true }
            .testTag(tagId),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconDocument(
            modifier = Modifier.weight(2f),
            backgroundColor = Color.Transparent,
        ) {
            // Glide loads the thumbnail from imageUri and shows the ic_contract drawable if
            // loading fails. The file name also serves as the image's content description.
            GlideImage(
                model = imageUri,
                contentDescription = title,
                failure = placeholder(R.drawable.ic_contract),
            )
        }
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        // Size and type are joined with a middle dot, so "200 KB" and "PDF" give "200 KB · PDF".
        ContentDocument(
            modifier = Modifier.weight(8f),
            title = title,
            subtitle = "$size · $type",
        )
        // The button has no weight, so the row measures it first. The 2:8 weights then divide only
        // the width left after the button and the spacer.
        IconButton(onClick = onDeleteClick) {
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = stringResource(R.string.files_delete_performed_content_description),
                tint = MaterialTheme.colorScheme.error,
            )
        }
    }
}

@Composable
private fun IconDocument(
    modifier: Modifier,
    backgroundColor: Color,
    content: @Composable () -> Unit,
) {
    // Modifiers apply in order: the box requests 40dp, the 16dp padding then shrinks the area that
    // gets the background and content, and aspectRatio keeps that area square. The background uses
    // the same medium shape as the uploaded row's border.
    Box(
        modifier = modifier
            .size(40.dp)
            .padding(16.dp)
            .background(
                color = backgroundColor,
                shape = MaterialTheme.shapes.medium,
            )
            .aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
private fun ContentDocument(
    modifier: Modifier,
    title: String,
    subtitle: String,
) {
    // fillMaxHeight stretches the column to the row's 64dp height so that Arrangement.Center can
    // center the title and subtitle vertically within it.
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        DsTexts.BodyMedium(text = title)
        Spacer(
            modifier = Modifier.height(4.dp),
        )
        // The subtitle uses the smaller body style and the tertiary color, which sets it apart
        // from the title above it.
        DsTexts.BodySmall(
            text = subtitle,
            color = MaterialTheme.colorScheme.tertiary,
        )
    }
}

// region Previews
@DevicePreviews
@Composable
private fun DocumentToUploadPreview() {
    // CDATheme supplies the MaterialTheme colors and shapes these components read, so previews
    // match the app's styling.
    CDATheme {
        DocumentToUpload(
            modifier = Modifier.padding(16.dp),
            title = R.string.files_upload_document_title,
            subtitle = R.string.files_upload_document_message,
            icon = R.drawable.ic_contract,
            contentDescription = R.string.files_upload_document_content_description,
            tagId = "file_document_upload",
            onClick = {},
        )
    }
}

@DevicePreviews
@Composable
private fun UploadedDocumentPreview() {
    CDATheme {
        // The sample size and type show how the subtitle is composed.
        UploadedDocument(
            modifier = Modifier.padding(16.dp),
            imageUri = Uri.EMPTY,
            title = "Informe de sang.pdf",
            size = "200 KB",
            type = "PDF",
            tagId = "file_document_upload",
            onDeleteClick = {},
        )
    }
}
// endregion Previews
