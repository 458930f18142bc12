/*
 * Shows a modal bottom sheet with a title and a list of tappable rows built from SelectPickerItem
 * values. The caller passes string and drawable resource ids plus callbacks, and the sheet turns
 * them into text and images with stringResource and painterResource as it draws. Tapping a row
 * only runs that item's onClick, so closing the sheet after a choice is up to the caller, through
 * the state behind onDismiss.
 */
package com.garrobex.account.presentation.send_document.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.design.system.core.theme.CDATheme
import com.garrobex.design.system.core.theme.neutral

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectPickerBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    title: Int,
    items: List<SelectPickerItem>
) {
    // onDismiss fires when the user swipes the sheet down or taps outside it, and the sheet stays
    // shown for as long as the caller keeps composing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // title is a string resource id, not text, so a value that is not a valid id fails
            // when stringResource looks it up.
            DsTexts.BodyLarge(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                text = stringResource(title),
                color = MaterialTheme.colorScheme.primary
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.colorScheme.neutral)
                    .padding(horizontal = 0.dp, vertical = 16.dp)
            )
            //items
            items.forEach {
                // Rows appear in list order, and an empty list leaves only the title and the
                // divider.
                ItemList(it.icon, it.text, it.onClick)
            }
        }
    }
}

@Composable
private fun ItemList(icon: Int, text: Int, onClick: () -> Unit) {
    // The whole row is the click target, and because padding comes after clickable, the 16dp inset
    // lies inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick.invoke() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights split the width left after the 8dp spacer 1:9, so 300dp gives the icon 30dp
        // and the text 270dp.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .size(20.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(8.dp))
        DsTexts.BodyLarge(
            modifier = Modifier.weight(9f),
            text = stringResource(text),
            color = MaterialTheme.colorScheme.primary
        )
    }
}

@PreviewLightDark
@Composable
private fun SelectPickerBottomSheetPreview() {
    CDATheme {

    }
}
