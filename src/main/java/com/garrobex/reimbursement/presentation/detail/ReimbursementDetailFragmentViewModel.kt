/*
 * Loads one reimbursement's detail and its PDFs for a detail screen, reporting results through
 * LiveData. `load` decodes the reimbursement from a JSON string, publishes it, fetches its detail
 * and, when an animal and a coverage id are both present, asks for the coverage schedule to set a
 * yes/no flag. `getPdf` downloads either the correspondence or the reimbursement PDF. Both report
 * failures through the inherited error LiveData, and `load` also drives the inherited loader
 * LiveData.
 */
package com.garrobex.reimbursement.presentation.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.reimbursement.domain.usecase.DownloadCorrespondencePdfUseCase
import com.garrobex.reimbursement.domain.usecase.DownloadReimbursementPdfUseCase
import com.garrobex.reimbursement.domain.usecase.GetReimbursementDetailUseCase
import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCase
import java.io.File
import kotlinx.coroutines.launch

class ReimbursementDetailFragmentViewModel(
    private val getReimbursementDetailUseCase: GetReimbursementDetailUseCase,
     private val getReimbursementDetailPdfUseCase: DownloadReimbursementPdfUseCase,
     private val getCorrespondencePdfUseCase: DownloadCorrespondencePdfUseCase,
    private val scheduleUseCase: GetScheduleUseCase
): BaseViewModel() {

    val reimbursementEntityLiveData = MutableLiveData<AppReimbursementEntity>()
    val reimbursementDetailEntityLiveData = MutableLiveData<AppReimbursementDetailEntity>()
    val pdfLiveData = MutableLiveData<File>()
    val pdfLoader = MutableLiveData<Boolean>()
    val scheduleLiveData = MutableLiveData<Boolean>()
    /**
     * Stays null until `load` has parsed its JSON argument.
     */
    var mReimbursementEntity: AppReimbursementEntity? = null


    fun load(
        animalDetail: AnimalEntity?,
        reimbursementEntity: String) {
        viewModelScope.launch {
            try {
                showLoaderLiveData.postValue(true)
                // A malformed string makes Gson throw, which lands in the outer catch, so nothing
                // after this line runs.
                mReimbursementEntity = Gson().fromJson(reimbursementEntity, AppReimbursementEntity::class.java)
                reimbursementEntityLiveData.postValue(mReimbursementEntity)

                // A null id throws here and goes to the outer catch, so no detail is posted.
                val reimbursementDetailEntity = getReimbursementDetailUseCase.execute(mReimbursementEntity?.id!!)

                // When either value is missing, an error is posted, but the detail is still
                // published below.
                if (animalDetail != null && reimbursementDetailEntity.coverageId != null) {
                    try {
                        val scheduleEntity = scheduleUseCase.execute(reimbursementDetailEntity.coverageId!!)

                        // For example, two due dates give true, while one or zero give false.
                        if (scheduleEntity.dueDates.size > 1) {
                            scheduleLiveData.postValue(true)
                        } else {
                            scheduleLiveData.postValue(false)
                        }

                    } catch (ex: Exception) {
                        scheduleLiveData.postValue(false)
                    }
                } else {
                    showErrorLiveData.postValue(Exception("NoClientOrNoAnimal").toFailure())
                }

                reimbursementDetailEntityLiveData.postValue(reimbursementDetailEntity)
            } catch (ex: Exception) {
                showErrorLiveData.postValue(ex.toFailure())
            } finally {
                showLoaderLiveData.postValue(false)
            }
        }
    }

    fun getPdf(id: String?, type: String) {
        viewModelScope.launch {
            pdfLoader.value = true
            try {
                // A null id is passed on as null, and a non-numeric id throws
                // NumberFormatException, which the catch below reports.
                val file: File? = if (type == "notification") {
                    // notifications use the correspondence pdf
                    getCorrespondencePdfUseCase.execute(id?.toInt())
                } else {
                    // otherwise the reimbursement detail pdf
                    getReimbursementDetailPdfUseCase.execute(id?.toInt())
                }

                // A null result posts nothing and reports no error.
                if (file != null) {
                    pdfLiveData.postValue(file)
                }

            } catch (ex: Exception) {
                showErrorLiveData.value = ex.toFailure()
            }

            // Placed after the try/catch, so the PDF loader is cleared whether or not the download
            // failed.
            pdfLoader.value = false
        }
    }
}
