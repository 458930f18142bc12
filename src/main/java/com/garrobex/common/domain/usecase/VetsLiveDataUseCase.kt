/*
 * Builds a live list of a clinic's vets, each filled with the translations of its civility, by
 * combining the civilities stream with the clinic's vet stream.
 */
package com.garrobex.common.domain.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.combineLatestNonNull

import com.garrobex.common.domain.model.CivilityEntity
import com.garrobex.common.domain.model.VetEntity
import com.garrobex.common.domain.repository.vet.VetRepository

class VetsLiveDataUseCase(
    private val vetRepository: VetRepository,
    private val civilitiesLiveDataUseCase: CivilitiesLiveDataUseCase
) : UseCase<VetsLiveDataUseCase.Param, LiveData<List<VetEntity>>>() {

    override fun create(input: Param?): LiveData<List<VetEntity>> {
        if (input == null) throw IllegalArgumentException("input param cannot be null")
        return combineLatestNonNull(
            civilitiesLiveDataUseCase.execute(),
            vetRepository.getVetsLiveData(input.clinicId)
        ) { civilities: List<CivilityEntity>, vets: List<VetEntity> ->
            vets.map { entity ->
                entity.civility = civilities.firstOrNull { it.id == entity.civilityId }
                    ?.translations
                    ?: hashMapOf()
                entity
            }
        }
    }

    /**
     * Identifies the clinic whose vets are requested.
     */
    data class Param(val clinicId: String)
}
