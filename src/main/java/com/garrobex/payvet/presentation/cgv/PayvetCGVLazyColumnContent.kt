/*
 * Builds the lazy list items for the terms screen: a logo and description, then privacy policy and
 * CGU entries whose form depends on isAPayvetClient. Non-clients get checkboxes driven by the
 * checked flags. Clients get link buttons, and only when the matching URL is present. Every user
 * interaction is reported through actioner.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garrobex.common.R

internal class PayvetCGVLazyColumnContent(
    private val payvetData: PayvetCGVData,
    private val isPrivacyPolicyChecked: Boolean,
    private val actioner: (PayvetCGUActions) -> Unit,
    private val isCGUChecked: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Fixed keys let Compose keep each item's identity and state across recompositions as the
        // set of items changes.
        lazyColumn.item(key = "item_logo", content = ComposableSingletons.PayvetCGVStatefulKt.headerImage)

        lazyColumn.item(key = "item_payvet_description", content = ComposableSingletons.PayvetCGVStatefulKt.description)

        if (!payvetData.isAPayvetClient) {
            lazyColumn.item(key = "item_privacy_policy_checkbox") {
                PayvetCGVPrivacyPolicyItem(
                    isPrivacyPolicyChecked,
                    actioner,
                    payvetData,
                )(this)
            }
        } else {
            // A null privacyLink adds no item, so a client may see no privacy entry at all.
            payvetData.privacyLink?.let { privacyUrl ->
                lazyColumn.item(key = "item_privacy_policy_button") {
                    PayvetCGVPrivacyPolicyLink(actioner, privacyUrl)(this)
                }
            }
        }

        if (!payvetData.isAPayvetClient) {
            lazyColumn.item(key = "item_cgu_checkbox") {
                PayvetCGVCguItem(
                    isCGUChecked,
                    actioner,
                    payvetData,
                )(this)
            }
        } else {
            // As with the privacy link, a missing cguLink leaves clients with no CGU entry.
            payvetData.cguLink?.let { cguUrl ->
                lazyColumn.item(key = "item_cgu_button") {
                    // remember keeps the same click lambda while actioner and cguUrl stay
                    // unchanged, so the button does not receive a new callback on every
                    // recomposition.
                    val cguOnClick =
                        remember(actioner, cguUrl) {
                            {
                                actioner(PayvetCGUActions.OnCGUButtonClicked(cguUrl))
                            }
                        }

                    WebViewButton(
                        modifier = Modifier.padding(16.dp),
                        text = stringResource(id = R.string.payvet_cgu_link),
                        onClick = cguOnClick,
                    )
                }
            }
        }
    }
}
