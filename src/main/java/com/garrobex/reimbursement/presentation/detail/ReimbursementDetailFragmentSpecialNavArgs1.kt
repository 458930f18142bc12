/*
 * Returns the fragment's argument Bundle when invoked, and fails with an IllegalStateException
 * naming the fragment if the fragment has no arguments.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class ReimbursementDetailFragmentSpecialNavArgs1(
  private val fragment: Fragment,
) : Function0<Bundle> {
  override operator fun invoke(): Bundle {
    val result = fragment.arguments
    return result ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
  }
}
