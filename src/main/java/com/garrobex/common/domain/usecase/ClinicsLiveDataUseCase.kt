/*
 * Returns the clinic repository's LiveData of the clinic list; the Void input to create carries
 * nothing and can only be null.
 */
package com.garrobex.common.domain.usecase

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.common.domain.repository.clinic.ClinicRepository

class ClinicsLiveDataUseCase(private val clinicRepository: ClinicRepository) :
    UseCase<Void, LiveData<List<ClinicEntity>>>() {

    override fun create(input: Void?): LiveData<List<ClinicEntity>> =
        clinicRepository.getClinicsLiveData()
}
