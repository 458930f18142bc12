/*
 * A no-argument callback that sends OnInfoClicked with faqUrl through actioner. When faqUrl is
 * null, a call does nothing.
 */
package com.garrobex.payvet.presentation.cgv

internal class PayvetCGVInfoAction(
  private val payvetData: PayvetCGVData,
  private val actioner: (PayvetCGUActions) -> Unit
) : () -> Unit {
  override fun invoke() {
    payvetData.faqUrl?.let { viewUrlParam ->
      actioner(PayvetCGUActions.OnInfoClicked(viewUrlParam))
    }
  }
}
