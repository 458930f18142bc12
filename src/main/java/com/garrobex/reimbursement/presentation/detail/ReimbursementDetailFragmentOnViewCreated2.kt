/*
 * Callback that takes a ClientEntity and returns Unit; its body ignores the value it receives.
 */
package com.garrobex.reimbursement.presentation.detail

import com.garrobex.common.domain.model.ClientEntity

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal object ReimbursementDetailFragmentOnViewCreated2 : Function1<ClientEntity, Unit> {
  override fun invoke(entity: ClientEntity) {
  }
}
