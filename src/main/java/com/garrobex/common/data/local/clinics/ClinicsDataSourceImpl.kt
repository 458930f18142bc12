/*
 * Holds the clinic list in memory only: setClinics posts a replacement, and getClinics returns the
 * same LiveData instance on every call.
 */
package com.garrobex.common.data.local.clinics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garrobex.common.domain.model.ClinicEntity

class ClinicsDataSourceImpl : ClinicsDataSource {

    private val clinicsLiveData = MutableLiveData<List<ClinicEntity>>()

    override suspend fun setClinics(clinics: List<ClinicEntity>?) {
        // A null list is posted unchanged, which clears the value that observers hold.
        clinicsLiveData.postValue(clinics)
    }

    override fun getClinics(): LiveData<List<ClinicEntity>> {
        return clinicsLiveData
    }

}
