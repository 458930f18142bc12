/*
 * Contract for a clinic list that callers replace as a whole and observe as LiveData.
 */
package com.garrobex.common.data.local.clinics

import androidx.lifecycle.LiveData

import com.garrobex.common.domain.model.ClinicEntity

interface ClinicsDataSource {

    suspend fun setClinics(clinics: List<ClinicEntity>?)

    fun getClinics(): LiveData<List<ClinicEntity>>
}
