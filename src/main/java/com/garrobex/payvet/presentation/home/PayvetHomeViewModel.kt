/*
 * Picks the screen that follows the payvet home screen. load() fetches the animal list in the view
 * model's coroutine scope and posts one navigation direction to nextFragmentLiveData. Any failure
 * goes to the inherited showErrorLiveData instead.
 */
package com.garrobex.payvet.presentation.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.payvet.domain.usecase.should_skip_guide.ShouldSkipPayvetGuideUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class PayvetHomeViewModel(
    private val skipPayvetGuideUseCase: ShouldSkipPayvetGuideUseCase,
    private val listAnimalsUseCase: ListAnimalsUseCase
) : BaseViewModel() {

    /**
     * Set only by load(), which posts from a coroutine. Observers receive a single direction per
     * successful load.
     */
    val nextFragmentLiveData = MutableLiveData<NavDirections>()

    fun load() {
        viewModelScope.launch {
            try {
                val animals = listAnimalsUseCase.execute()

                nextFragmentLiveData.postValue(
                    if (animals.size > 1) {

                        // With two or more animals the user must pick one first, so this direction
                        // carries no animal arguments.
                        PayvetHomeFragmentDirections.actionPayvetHomeFragmentToPayvetChooseAnimalFragment()

                    } else {
                        // Reached with zero or one animal. On an empty list first() throws
                        // NoSuchElementException, which the catch below turns into an error post
                        // instead of navigation.
                        val animal = animals.first()

                        // Both branches pass the same animal id and name. A true result skips the
                        // guide and opens the form directly.
                        if (skipPayvetGuideUseCase.execute()) {
                            PayvetHomeFragmentDirections.actionPayvetHomeFragmentToPayvetFormFragment(
                                animalId = animal.id,
                                animalName = animal.name
                            )
                        } else {
                            PayvetHomeFragmentDirections.actionPayvetHomeFragmentToPayvetGuideFragment(
                                animalId = animal.id,
                                animalName = animal.name
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // Failures from either use case, or from first(), are converted, posted and
                // logged, and nextFragmentLiveData stays unchanged.
                showErrorLiveData.postValue(e.toFailure())
                Timber.e(e)
            }
        }
    }
}
