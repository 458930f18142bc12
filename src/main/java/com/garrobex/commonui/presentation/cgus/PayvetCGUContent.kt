/*
 * Lays out the Payvet terms screen as two constrained columns: a scrolling content column between
 * the parent's top and the button column, and a button column pinned to the bottom. It draws only
 * from the three states passed in and sends each user action back through actioner as a
 * PayvetCGUActions value, keeping no state of its own besides the scroll position.
 */
package com.garrobex.commonui.presentation.cgus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.garrobex.common.R
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.domain.ResultState

/**
 * The new Payvet terms: what changed, a link to read them, the box to tick and the buttons, which
 * stay at the bottom while the text scrolls. Validating needs the box ticked; a loader shows while
 * the terms load and on the button while the acceptance is saved.
 */
@Composable
internal fun ConstraintLayoutScope.PayvetCGUContent(
    cguState: ResultState<PayvetCGUData>,
    isCGUAccepted: Boolean,
    acceptationState: ResultState<Unit>,
    actioner: (PayvetCGUActions) -> Unit,
) {
    // The content column is constrained against the buttons, so the button column's measured
    // height decides where the scrolling area ends.
    val (content, buttons) = createRefs()

    Column(
        modifier = Modifier
            .constrainAs(content) {
                top.linkTo(parent.top)
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints on both axes sizes the column to exactly the space between its
                // links, so the scroll viewport is bounded by the buttons and not by the text's
                // height.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Only Success shows the text, link and checkbox; Failure shows a generic error, and every
        // other state shows a centered spinner.
        when (cguState) {
            is ResultState.Success -> {
                DsTexts.HeadlineSmall(text = stringResource(R.string.payvet_new_cgu_title))
                DsTexts.BodyMedium(text = stringResource(R.string.payvet_new_cgu_description))
                DsTexts.TextButton(
                    modifier = Modifier.clickable { actioner(OnReadCGUClicked) },
                    text = stringResource(R.string.payvet_cgu_link),
                    color = MaterialTheme.colorScheme.primary,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox is controlled: it shows isCGUAccepted and only reports the new
                    // value, so it changes on screen only once the caller passes back the updated
                    // state.
                    Checkbox(checked = isCGUAccepted, onCheckedChange = { actioner(OnCheckboxClicked(it)) })
                    DsTexts.BodyMedium(text = stringResource(com.garrobex.commonui.R.string.commonui_cgu_checkbox))
                }
            }
            is ResultState.Failure -> DsTexts.BodyMedium(text = stringResource(R.string.generic_error))
            else -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }

    // Only bottom, start and end are linked, so this column keeps its natural height and sits at
    // the bottom.
    Column(
        modifier = Modifier
            .constrainAs(buttons) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Enabled only when the box is ticked and the terms have loaded, so a ticked box while the
        // terms are still loading keeps it disabled; it shows its loader while acceptationState is
        // Loading.
        DsButton.PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.generic_validate),
            tagId = "payvet_cgu_validate",
            isLoading = acceptationState is ResultState.Loading,
            isEnabled = isCGUAccepted && cguState is ResultState.Success,
            onClick = { actioner(OnValidateClicked) },
        )
        // Cancel is never disabled, even while the acceptance is being saved; what it does is up
        // to the actioner.
        DsButton.TextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.generic_cancel),
            tagId = "payvet_cgu_cancel",
            onClick = { actioner(OnCancelClicked) },
        )
    }
}
