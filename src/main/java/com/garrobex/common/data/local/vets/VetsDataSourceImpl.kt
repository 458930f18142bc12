/*
 * Holds the vet list in memory only: setVets posts a replacement, and getVets hands out the same
 * LiveData every time.
 */
package com.garrobex.common.data.local.vets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garrobex.common.domain.model.VetEntity

class VetsDataSourceImpl : VetsDataSource {

    private val vetsLiveData = MutableLiveData<List<VetEntity>>()

    override suspend fun setVets(vets: List<VetEntity>?) {
        // A null argument is posted as is and clears the held list.
        vetsLiveData.postValue(vets)
    }

    override fun getVets(): LiveData<List<VetEntity>> {
        return vetsLiveData
    }

}
