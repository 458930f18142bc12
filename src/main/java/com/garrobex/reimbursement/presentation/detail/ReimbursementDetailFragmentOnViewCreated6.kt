/*
 * One-argument callback typed on AppReimbursementEntity; invoke takes the entity and performs no
 * work with it.
 */
package com.garrobex.reimbursement.presentation.detail

import com.garrobex.common.domain.model.AppReimbursementEntity

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal object ReimbursementDetailFragmentOnViewCreated6 : Function1<AppReimbursementEntity, Unit> {
  override fun invoke(entity: AppReimbursementEntity) {
  }
}
