/*
 * Declares how clinics are loaded, observed and cleared, with invalidate forcing a refresh.
 */
package com.garrobex.common.domain.repository.clinic

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.ClinicEntity

interface ClinicRepository {

    suspend fun fetchClinics(invalidate: Boolean = false)

    fun getClinicsLiveData(invalidate: Boolean = false): LiveData<List<ClinicEntity>>

    suspend fun disconnect()
}
