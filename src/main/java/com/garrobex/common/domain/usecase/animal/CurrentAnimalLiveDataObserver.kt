/*
 * Contract exposing an observable, possibly null, current animal.
 */
package com.garrobex.common.domain.usecase.animal

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.AnimalEntity

interface CurrentAnimalLiveDataObserver {
    fun observe(): LiveData<AnimalEntity?>
}
