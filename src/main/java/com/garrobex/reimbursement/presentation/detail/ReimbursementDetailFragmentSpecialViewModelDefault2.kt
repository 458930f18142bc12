/*
 * Resolves ReimbursementDetailFragmentViewModel through Koin when invoked. The owner returned by
 * ownerProducer supplies the ViewModelStore, which decides how long the instance lives and which
 * owners share it. The Koin scope, however, always comes from the fragment.
 */
package com.garrobex.reimbursement.presentation.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class ReimbursementDetailFragmentSpecialViewModelDefault2(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ReimbursementDetailFragmentViewModel> {
  override operator fun invoke(): ReimbursementDetailFragmentViewModel {
    // ownerProducer is called on every invoke rather than being captured once.
    val owner = ownerProducer()
    val store = owner.viewModelStore
    // Creation extras come from extrasProducer only when it is present and returns non-null;
    // otherwise the fragment's default extras are used.
    val result = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    val scope = fragment.getKoinScope()
    return resolveViewModel<ReimbursementDetailFragmentViewModel>(
      vmClass = ReimbursementDetailFragmentViewModel::class,
      viewModelStore = store,
      extras = result,
      qualifier = qualifier, 
      scope = scope,
      parameters = parameters)
  }
}
