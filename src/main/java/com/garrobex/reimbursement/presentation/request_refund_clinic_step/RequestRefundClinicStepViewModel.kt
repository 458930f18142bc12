/*
 * Builds the clinic and vet radio list for a refund request and reports whether the current choice
 * is complete. Clinic rows from the clinics use case are cached once and fed into clinicsLiveData.
 * Setting clinicId clears vetId and, unless the id is the other-structure id, subscribes
 * clinicsLiveData to that clinic's vets, so the list becomes clinics followed by a vet header, the
 * vets and a trailing other-vet row. Every change to clinicId or vetId reruns checkAllGood, which
 * updates validLiveData.
 */
package com.garrobex.reimbursement.presentation.request_refund_clinic_step

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garrobex.common.R
import com.garrobex.common.di.OTHER_STRUCTURE_ID
import com.garrobex.common.domain.usecase.ClinicsLiveDataUseCase
import com.garrobex.common.domain.usecase.VetsLiveDataUseCase
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepAdapter.Cell
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepAdapter.HeaderCell
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepAdapter.RadioClinicCell
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepAdapter.RadioVetCell
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

class RequestRefundClinicStepViewModel(
        clinicsLiveDataUseCase: ClinicsLiveDataUseCase,
        private val vetsLiveDataUseCase: VetsLiveDataUseCase,
        @Suppress("KotlinRedundantDiagnosticSuppress") @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
        private val context: Context,
        private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var clinicsLiveData: MediatorLiveData<List<Cell>> = MediatorLiveData()
    var validLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val clinicsCells = mutableListOf<Cell>()
    private var vetsSource: LiveData<*>? = null
    /**
     * The setter clears vetId before loading the new clinic's vets, so a vet picked for an earlier
     * clinic can't make the new choice valid. Setting null clears the vet and rechecks validity
     * without reloading the list.
     */
    var clinicId: String? = null
        set(value) {
            field = value
            vetId = null
            field?.let { onClinicClicked(it) }
            checkAllGood()
        }
    var vetId: String? = null
        set(value) {
            field = value
            checkAllGood()
        }

    fun checkAllGood() {
        // For example, clinicId "12" with vetId null gives false, and clinicId "12" with vetId ""
        // gives true because only null is rejected. The other-structure id is valid with no vet at
        // all.
        validLiveData.value = (clinicId?.isNotEmpty() == true && vetId != null) || clinicId == OTHER_STRUCTURE_ID
    }

    init {
        // sortedBy is stable, so clinics keep their source order and the weight-1 other-structure
        // row moves after all of them. Each row keeps the index it had before sorting.
        clinicsLiveData.addSource(clinicsLiveDataUseCase.execute()) { clinics ->
            progressLiveData.value = true
            // Clinic "56476" is the "other structure" entry; its higher weight sorts it last
            val newClinics = clinics.mapIndexed { index, clinic ->
                RadioClinicCell(clinic.id, clinic.name, false, if (clinic.id == OTHER_STRUCTURE_ID) 1 else 0, if (clinic.id == OTHER_STRUCTURE_ID) "clinic_other_structure" else "clinic_$index", index)
            }.sortedBy { it.weight }.toMutableList<Cell>()
            // The header is inserted after sorting so it always stays in first place.
            newClinics.add(0, HeaderCell(R.string.refunds_step1_clinic_title))
            // The cached rows are the base that clinics(id) reuses each time a clinic is selected.
            clinicsCells.clear()
            clinicsCells.addAll(newClinics)
            clinicsLiveData.value = newClinics
            progressLiveData.value = false
        }
    }

    private fun onClinicClicked(id: String){
        progressLiveData.value = true
        // Removing the previous clinic's vets source stops its later emissions from replacing the
        // list built for the newly chosen clinic.
        vetsSource?.let { clinicsLiveData.removeSource(it) }
        vetsSource = null
        if (id == OTHER_STRUCTURE_ID) {
            // The other-structure choice shows only the clinic rows with it marked, with no vet
            // section.
            clinicsLiveData.value = clinics(id)
            progressLiveData.value = false
        } else {
            val vetsLiveData = vetsLiveDataUseCase.execute(VetsLiveDataUseCase.Param(id))
            clinicsLiveData.removeSource(vetsLiveData)
            vetsSource = vetsLiveData
            clinicsLiveData.addSource(vetsLiveData) { vets ->
                val newVets = clinics(id).toMutableList()
                newVets.add(HeaderCell(R.string.refunds_step1_vet_title))
                newVets += vets.mapIndexed { index, vetEntity ->
                    RadioVetCell(vetEntity.id, "${vetEntity.civility.getTranslation()} ${vetEntity.lastName}", false, "vet_$index", index)
                }
                // The other-vet row has an empty id and position -1. An empty vetId still passes
                // checkAllGood, which tests only for null.
                newVets += RadioVetCell("", R.string.other_vet, false, "vet_other", -1)
                // The progress flag is cleared only when the rebuilt list differs from the value
                // already shown.
                if (clinicsLiveData.value != newVets) {
                    progressLiveData.value = false
                }
                clinicsLiveData.value = newVets
            }
        }
    }

    /**
     * The same cell objects are returned, so setting isSelected here also changes the cached
     * clinicsCells. Exactly the row whose id matches ends up selected.
     */
    private fun clinics(id : String) = clinicsCells.map { newCell ->
        if (newCell is RadioClinicCell) {
            newCell.isSelected = newCell.id == id
        }
        newCell
    }
    /**
     * Sends the given parameters to the tagging plan as a vet-selection claim event.
     */
    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(event = Events.ClaimEvent.VetSelection, param)
    }
}
