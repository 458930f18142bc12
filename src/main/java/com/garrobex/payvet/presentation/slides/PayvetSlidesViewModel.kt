/*
 * Works out whether the current client holds a subscription by loading the client in a coroutine
 * and publishing the answer on isSubscribedLiveData.
 */
package com.garrobex.payvet.presentation.slides

import androidx.lifecycle.MutableLiveData

import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PayvetSlidesViewModel(
    private val getCurrentClientUseCase: GetCurrentClientUseCase,
): BaseViewModel() {

    val isSubscribedLiveData = MutableLiveData<Boolean>()

    fun isSubscribed(): Job = launch {
        val client  = getCurrentClientUseCase.execute()
        // A missing client or a null subscription date both post false; postValue can be called
        // from a background thread.
        isSubscribedLiveData.postValue(client?.payvetSubscriptionDate != null)
    }
}
