/*
 * Tracks loading the CGV data and accepting the CGUs as two ResultState flows, each moving from
 * Loading to Success or Failure, and merges them into one PayvetCGV screen state. Loading starts
 * on creation, and acceptance also emits a one-shot side-effect event.
 */
package com.garrobex.payvet.presentation.cgv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrobex.domain.ResultState
import com.garrobex.payvet.domain.usecase.send_cgv_request.SendPayvetCGVRequestUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayvetCGVViewModel(
    private val sendPayvetCGVRequestUseCase: SendPayvetCGVRequestUseCase,
    private val getPayvetCGVStatutXLinksUseCase: GetPayvetCGVStatutXLinksUseCase
) : ViewModel() {

    private val _payvetDataState = MutableStateFlow<ResultState<PayvetCGVData>>(ResultState.Uninitialized)
    private val _acceptCGUState = MutableStateFlow<ResultState<Unit>>(ResultState.Uninitialized)
    /**
     * Buffered so events sent before the screen collects are queued rather than lost;
     * receiveAsFlow hands each event to only one collector.
     */
    private val _sideEffect = Channel<Throwable?>(Channel.BUFFERED)

    internal val sideEffect: Flow<Throwable?> = _sideEffect.receiveAsFlow()
    /**
     * Eagerly keeps state current even without subscribers; PayvetCGV() is the value until the
     * first combine.
     */
    internal val state: StateFlow<PayvetCGV> = combine(_payvetDataState, _acceptCGUState) { loan, acceptState ->
        PayvetCGV(loan, acceptState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PayvetCGV())

    init {
        getCGUData()
    }

    /**
     * Can be called again to reload; each call shows Loading before the result replaces it.
     */
    internal fun getCGUData() {
        viewModelScope.launch {
            _payvetDataState.update { ResultState.Loading() }
            getPayvetCGVStatutXLinksUseCase.execute()
                .onSuccess {
                    // The update lambda ignores the old value, so it here is the loaded data from
                    // onSuccess.
                    _payvetDataState.update { _ -> ResultState.Success(it) }
                }
                .onFailure { throwable ->
                    _payvetDataState.update { ResultState.Failure(throwable) }
                }
        }
    }

    internal fun acceptCGUs() {
        viewModelScope.launch {
            _acceptCGUState.update { ResultState.Loading() }
            sendPayvetCGVRequestUseCase.execute()
                .onSuccess {
                    _acceptCGUState.update { ResultState.Success(Unit) }
                    // null tells side-effect collectors the acceptance succeeded; failures send
                    // the throwable instead.
                    _sideEffect.send(null)
                }
                .onFailure { throwable ->
                    _acceptCGUState.update { ResultState.Failure(throwable) }
                    _sideEffect.send(throwable)
                }
        }
    }
}
