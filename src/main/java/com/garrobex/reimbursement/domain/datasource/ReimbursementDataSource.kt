/*
 * Stores a refund list written through a suspending setter and exposes it as observable LiveData.
 */
package com.garrobex.reimbursement.domain.datasource

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.RefundEntity

interface ReimbursementDataSource {
    suspend fun setRefunds(refundList: List<RefundEntity>)
    val refunds: LiveData<List<RefundEntity>>
}
