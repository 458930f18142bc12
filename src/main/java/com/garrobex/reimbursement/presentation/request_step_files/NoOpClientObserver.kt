/*
 * A single shared instance that accepts a client and ignores it, for callers that need an
 * observer.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import com.garrobex.common.domain.model.ClientEntity

internal object NoOpClientObserver : (ClientEntity) -> Unit {
    override fun invoke(client: ClientEntity) = Unit
}
