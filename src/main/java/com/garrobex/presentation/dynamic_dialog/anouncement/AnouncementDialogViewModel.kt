/*
 * Loads the current configuration in a coroutine when the view model is created, fetches the
 * announcement for the configuration's variant and publishes it through unavailableStatus for a
 * screen to observe.
 */
package com.garrobex.presentation.dynamic_dialog.anouncement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.usecase.anouncement.GetAnouncementUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import kotlinx.coroutines.launch

internal class AnouncementDialogViewModel(
   private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
   private val getAnouncement: GetAnouncementUseCase
) : BaseViewModel() {

   val unavailableStatus = MutableLiveData<Anouncement>()

   init {
       viewModelScope.launch {
           // A missing configuration ends the coroutine early, so unavailableStatus never receives
           // a value; a null announcement has the same effect below.
           val config = getCurrentConfigUseCase.execute() ?: return@launch
           val anouncement = getAnouncement.execute(config.variant)
           anouncement?.let {
               unavailableStatus.postValue(it)
           }
       }
   }
}
