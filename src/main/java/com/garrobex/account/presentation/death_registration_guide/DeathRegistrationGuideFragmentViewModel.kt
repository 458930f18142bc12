/*
 * Loads the animal list when the start button is clicked, then posts whether more than one animal
 * exists, or posts a failure through the inherited error LiveData.
 */
package com.garrobex.account.presentation.death_registration_guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class DeathRegistrationGuideFragmentViewModel(private val listAnimalsUseCase: ListAnimalsUseCase) : BaseViewModel() {

    val onStartButtonResultLiveData = MutableLiveData<State>()
    fun onStartButtonClicked() {
        viewModelScope.launch {
            try {
                val animals = listAnimalsUseCase.execute()
                // An empty or one-item list yields SingleAnimal; only two or more animals yield
                // MultipleAnimals.
                onStartButtonResultLiveData.postValue(
                    if (animals.size > 1) State.MultipleAnimals
                    else State.SingleAnimal
                )
            } catch (exception: Exception) {
                Timber.e(exception)
                // On any exception, the result LiveData is left unchanged and only the error is
                // logged and posted.
                showErrorLiveData.postValue(exception.toFailure())
            }
        }
    }

    sealed class State {
        object MultipleAnimals : State()
        object SingleAnimal : State()
    }
}
