/*
 * Copies a clinic's vets from the API into a local data source and exposes that source's LiveData.
 * getVetsLiveData launches the refresh in the background and returns at once, so observers may
 * first see previously stored vets.
 */
package com.garrobex.common.domain.repository.vet

import androidx.lifecycle.LiveData
import com.garrobex.common.data.local.vets.VetsDataSource
import com.garrobex.common.data.remote.VetApiService
import com.garrobex.common.data.transformer.toClinicEntity
import com.garrobex.common.data.transformer.toVetEntity
import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.common.domain.model.VetEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class VetRepositoryImpl(
    private val vetApiService: VetApiService,
    private val vetsDataSource: VetsDataSource
) : VetRepository {

    override fun getVetsLiveData(clinicId: String): LiveData<List<VetEntity>> {
        CoroutineScope(Dispatchers.IO).launch {
            fetchVets(clinicId)
        }
        // This LiveData does not use clinicId and shows whatever list fetchVets last stored, from
        // any clinic.
        return vetsDataSource.getVets()
    }
    override suspend fun fetchClinic(clinicId: String): ClinicEntity {
        // The !! throws a NullPointerException if the API returns no clinic.
        return vetApiService.clinic(clinicId)!!.toClinicEntity()
    }

    override suspend fun fetchVets(clinicId: String) {
        var vets: List<VetEntity>
        try {
            val response = vetApiService.clinicVets(clinicId)
            vets = response.map { it.toVetEntity() }
            setVets(vets)
        } catch (e: Exception) {
            vets = emptyList()
            setVets(vets)
        }
    }

    private suspend fun setVets(vets: List<VetEntity>) {
        Timber.d("set vets:$vets")
        vetsDataSource.setVets(vets)
    }
}
