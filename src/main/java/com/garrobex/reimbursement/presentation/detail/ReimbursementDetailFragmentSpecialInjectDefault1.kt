/*
 * Lazy producer of a RefundGuideScreen. Nothing is resolved when the object is constructed; each
 * invoke looks up the Koin scope tied to the stored component and fetches the instance, forwarding
 * the optional qualifier and parameters.
 */
package com.garrobex.reimbursement.presentation.detail

import android.content.ComponentCallbacks
import com.garrobex.commonui.routing.RefundGuideScreen
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class ReimbursementDetailFragmentSpecialInjectDefault1(
  private val component: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<Any> {
  /**
   * The result is typed as Any, so callers must cast it back to RefundGuideScreen.
   */
  override operator fun invoke(): Any = component.getKoinScope().get<RefundGuideScreen>(qualifier = qualifier,
      parameters = parameters)
}
