/*
 * Contract for a vet list that callers replace as a whole and observe as LiveData.
 */
package com.garrobex.common.data.local.vets

import androidx.lifecycle.LiveData

import com.garrobex.common.domain.model.VetEntity

interface VetsDataSource {

    suspend fun setVets(vets: List<VetEntity>?)

    fun getVets(): LiveData<List<VetEntity>>
}
