/*
 * Builds the list of detail pages for a reimbursement: one pair of a title string resource and a
 * fragment per care category (accident, disease, prevention), and publishes it through LiveData.
 * Observers of listOfFragment receive the list once loadData's coroutine has run. The order is
 * fixed as accident, then disease, then prevention.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.commonui.presentation.BaseViewModel
import kotlinx.coroutines.launch

class ReimbursementDetailMoreInfoViewModel : BaseViewModel() {
    /**
     * Each pair holds a string resource id as its title and the fragment built for that category;
     * the posted list is empty when no category qualifies.
     */
    val listOfFragment = MutableLiveData<List<Pair<Int, Fragment>>>()

    fun loadData(appReimbursementDetailEntity: AppReimbursementDetailEntity?) {
        viewModelScope.launch {
            val list = arrayListOf<Pair<Int, Fragment>>()
            // A null entity or category is skipped. So is a category whose appActs is null or
            // empty: accident with two acts and disease with none gives one pair.
            appReimbursementDetailEntity?.accident?.let {
                if (!it.appActs.isNullOrEmpty()) {
                    list.add(Pair(com.garrobex.common.R.string.refund_type_accident, ReimbursementDetailAccidentFragment.newInstance(it)))
                }
            }

            appReimbursementDetailEntity?.disease?.let {
                if (!it.appActs.isNullOrEmpty()) {
                    list.add(Pair(com.garrobex.common.R.string.refund_type_disease, ReimbursementDetailDiseaseFragment.newInstance(it)))
                }
            }

            appReimbursementDetailEntity?.prevent?.let {
                if (!it.appActs.isNullOrEmpty()) {
                    list.add(Pair(com.garrobex.common.R.string.refund_type_prevention, ReimbursementDetailPreventFragment.newInstance(it)))
                }
            }

            // Always posted, even when empty, so an observer can clear pages left from an earlier
            // entity.
            listOfFragment.postValue(list)
        }
    }
}
