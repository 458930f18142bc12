/*
 * Loads the current configuration in a coroutine at creation, fetches the force-update status for
 * its variant, sets active to true and publishes the result through forceUpdateStatus for
 * ForceUpdateActivity to display.
 */
package com.garrobex.presentation.dynamic_dialog.force_update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCase
import kotlinx.coroutines.launch

internal class ForceUpdateDialogViewModel(
   private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
   private val getForceUpdateStatusUseCase: ForceUpdateStatusUseCase
) : BaseViewModel() {

   val forceUpdateStatus = MutableLiveData<ForceUpdateStatus>()

   init {
       viewModelScope.launch {
           val config = getCurrentConfigUseCase.execute() ?: return@launch
           val forceUpdate = getForceUpdateStatusUseCase.execute(config.variant)
               ?.apply { active = true }
           forceUpdate?.let {
               forceUpdateStatus.postValue(it)
           }
       }
   }
}
