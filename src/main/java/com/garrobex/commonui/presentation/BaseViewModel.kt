/*
 * Gives screens a base view model that also acts as a main-thread coroutine scope and holds common
 * display state. It exposes loader, error, error-screen and empty-state LiveData for the UI.
 * Current client and animal streams come from dependencies that Koin injects. The scope's job is
 * cancelled when the view model is cleared.
 */
package com.garrobex.commonui.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.common.domain.usecase.ClientLiveDataUseCase
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserver

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseViewModel : ViewModel(), CoroutineScope, KoinComponent {

	protected var currentClient: ClientEntity? = null // UI
	protected var currentAnimal: AnimalEntity? = null // UI

	private val job = Job()
	// UI bound, runs on main thread
	override val coroutineContext: CoroutineContext = Dispatchers.Main + job

	// Live data observing
	private val clientLiveDataUseCase: ClientLiveDataUseCase by inject()
	private val currentAnimalObserver: CurrentAnimalLiveDataObserver by inject()

	// LiveData/obververs
	val showLoaderLiveData = MutableLiveData(true)
	val showErrorLiveData = MutableLiveData<Failure>()
	val showErrorFragmentLiveData = MutableLiveData<Failure>()
	val showEmptyStateLiveData = MutableLiveData(false) // sert à gérer l'empty state d'un liste vide
	/**
	 * Reading the lazy injected delegate here makes Koin resolve the use case while the view model
	 * is being built.
	 */
	val currentClientLiveData = clientLiveDataUseCase.execute()
	val currentAnimalLiveData = currentAnimalObserver.observe()

	override fun onCleared() {
		super.onCleared()
		// Cancelling the shared job stops every coroutine launched in this scope, so none of them
		// outlive the view model.
		job.cancel()
	}

}
