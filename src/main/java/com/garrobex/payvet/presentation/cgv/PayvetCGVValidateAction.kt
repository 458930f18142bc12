/*
 * Wraps actioner as a no-argument callback that sends OnValidateClicked on every call.
 */
package com.garrobex.payvet.presentation.cgv

internal class PayvetCGVValidateAction(
  private val actioner: (PayvetCGUActions) -> Unit
) : () -> Unit {
  override fun invoke() {
    actioner(PayvetCGUActions.OnValidateClicked)
  }
}
