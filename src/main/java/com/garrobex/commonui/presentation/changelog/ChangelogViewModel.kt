/*
 * Records that the changelog was viewed by writing false to the repository's show-changelog status
 * inside viewModelScope, so clearing the view model cancels an unfinished write.
 */
package com.garrobex.commonui.presentation.changelog

import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.repository.ConfigurationRepository
import kotlinx.coroutines.launch

class ChangelogViewModel(
    private val configurationRepository: ConfigurationRepository
) : BaseViewModel() {

    fun setHasBeenSeen() {
        viewModelScope.launch {
            configurationRepository.setShowChangelogStatus(false)
        }
    }
}
