package com.garrobex.common.data.local.vets

import androidx.lifecycle.LiveData

import com.garrobex.common.domain.model.VetEntity

interface VetsDataSource {

    suspend fun setVets(vets: List<VetEntity?>?)

    /**
     * Both the list and each element may be null.
     */
    fun getVets(): LiveData<List<VetEntity?>?>?
}
