/*
 * Holds refunds in one MutableLiveData that setRefunds writes and the refunds property exposes
 * read-only.
 */
package com.garrobex.reimbursement.domain.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrobex.common.domain.model.RefundEntity

class ReimbursementDataSourceImpl : ReimbursementDataSource {

    private val refundsLiveData: MutableLiveData<List<RefundEntity>> =
        MutableLiveData()

    override suspend fun setRefunds(refundList: List<RefundEntity>) {
        // postValue delivers on the main thread; of lists posted before it runs, observers get
        // only the last.
        refundsLiveData.postValue(refundList)
    }

    override val refunds: LiveData<List<RefundEntity>> get() = refundsLiveData
}
