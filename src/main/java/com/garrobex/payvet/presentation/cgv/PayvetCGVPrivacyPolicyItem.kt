/*
 * Draws the privacy-policy checkbox row, mirroring the terms row. The checked state comes from
 * isPrivacyPolicyChecked. Toggling sends OnPrivacyPolicyCheckboxClicked through actioner. A link
 * button sending OnPrivacyPolicyButtonClicked appears only when privacyLink is set.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.garrobex.common.R

internal class PayvetCGVPrivacyPolicyItem(
  private val isPrivacyPolicyChecked: Boolean,
  private val actioner: (PayvetCGUActions) -> Unit,
  private val payvetData: PayvetCGVData
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The toggle lambda is remembered per actioner, so recomposition reuses it rather than
    // allocating a new one.
    ItemCheckBox(
      isChecked = isPrivacyPolicyChecked,
      text = stringResource(id = R.string.payvet_validate_confidentiality),
      onCheckedChange = remember(actioner) {
        { checked: Boolean -> actioner(PayvetCGUActions.OnPrivacyPolicyCheckboxClicked(checked)) }
      }
    ) {
      // Keying on viewUrl as well makes the button callback pick up a changed privacyLink instead
      // of sending the old one.
      payvetData.privacyLink?.let { viewUrl ->
        WebViewButton(
          text = stringResource(id = R.string.payvet_confidentiality_link),
          onClick = remember(actioner, viewUrl) {
            { actioner(PayvetCGUActions.OnPrivacyPolicyButtonClicked(viewUrl)) }
          }
        )
      }
    }
  }
}
