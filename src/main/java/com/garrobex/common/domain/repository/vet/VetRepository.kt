/*
 * Declares observable access to a clinic's vets, a suspending refresh of that list, and a single
 * clinic lookup.
 */
package com.garrobex.common.domain.repository.vet

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.common.domain.model.VetEntity

interface VetRepository {
    fun getVetsLiveData(clinicId: String): LiveData<List<VetEntity>>
    suspend fun fetchVets(clinicId: String)
    suspend fun fetchClinic(clinicId: String): ClinicEntity
}
