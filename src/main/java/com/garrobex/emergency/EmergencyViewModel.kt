/*
 * Loads emergency links through the use case and exposes the latest outcome as a read-only state
 * flow. Null means a load is still running, otherwise a Result holds the data or the error.
 */
package com.garrobex.emergency

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrobex.emergency.domain.EmergencyData
import com.garrobex.emergency.domain.GetEmergencyLinksUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EmergencyViewModel(
    private val getEmergencyLinksUseCase: GetEmergencyLinksUseCase
) : ViewModel() {
    private val _emergencyData = MutableStateFlow<Result<EmergencyData>?>(null)
    internal val emergencyData = _emergencyData.asStateFlow()

    init {
        updateEmergencyData()
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so overlapping loads
     * publish in the order they complete.
     */
    internal fun updateEmergencyData() {
        viewModelScope.launch {
            // Clear the previous result while the links are loading
            _emergencyData.update { null }
            val result = getEmergencyLinksUseCase.getLinks()
            // A Result is either a success or a failure, so only one of the two updates runs.
            result.exceptionOrNull()?.let { error ->
                _emergencyData.update { _ -> Result.failure(error) }
            }
            if (result.isSuccess) {
                _emergencyData.update { _ -> Result.success(result.getOrThrow()) }
            }
        }
    }
}
