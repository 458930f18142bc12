/*
 * Wraps actioner as a no-argument callback that sends OnCloseClicked on every call.
 */
package com.garrobex.payvet.presentation.cgv

internal class PayvetCGVCloseAction(
  private val actioner: (PayvetCGUActions) -> Unit
) : () -> Unit {
  override fun invoke() {
    actioner(PayvetCGUActions.OnCloseClicked)
  }
}
