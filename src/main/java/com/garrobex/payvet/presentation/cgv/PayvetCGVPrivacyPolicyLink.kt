/*
 * Draws a standalone privacy-policy button, padded 16dp on every side, that sends
 * OnPrivacyPolicyButtonClicked with a fixed link. Unlike the checkbox item, the link here is a
 * required non-null String, so the button is always shown.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garrobex.common.R

internal class PayvetCGVPrivacyPolicyLink(
  private val actioner: (PayvetCGUActions) -> Unit,
  private val link: String
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The click lambda is remembered on both actioner and link, so a new link yields a new
    // callback.
    WebViewButton(
      modifier = Modifier.padding(16.dp),
      text = stringResource(id = R.string.payvet_confidentiality_link),
      onClick = remember(actioner, link) {
        { actioner(PayvetCGUActions.OnPrivacyPolicyButtonClicked(link)) }
      }
    )
  }
}
