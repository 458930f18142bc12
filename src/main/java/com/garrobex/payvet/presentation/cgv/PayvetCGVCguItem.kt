/*
 * Draws the terms-of-use checkbox row in a lazy list. Toggling the box sends OnCGUCheckboxClicked
 * with the new state through actioner. When cguLink is present, the row also holds a button that
 * sends OnCGUButtonClicked with that link.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.garrobex.common.R

internal class PayvetCGVCguItem(
  private val isCGUChecked: Boolean,
  private val actioner: (PayvetCGUActions) -> Unit,
  private val payvetData: PayvetCGVData
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Each remember is keyed on what its lambda captures, so the callback stays the same across
    // recompositions until actioner changes.
    ItemCheckBox(
      isChecked = isCGUChecked,
      text = stringResource(id = R.string.payvet_validate_cgv),
      onCheckedChange = remember(actioner) {
        { checked: Boolean -> actioner(PayvetCGUActions.OnCGUCheckboxClicked(checked)) }
      }
    ) {
      // If cguLink is null, the checkbox is drawn with no link button.
      payvetData.cguLink?.let { viewUrl ->
        WebViewButton(
          text = stringResource(id = R.string.payvet_cgu_link),
          onClick = remember(actioner, viewUrl) {
            { actioner(PayvetCGUActions.OnCGUButtonClicked(viewUrl)) }
          }
        )
      }
    }
  }
}
