/*
 * Loads the payvet CGU URL when the view model is created and records the user's acceptance when
 * asked. Each operation has its own state flow that moves from Uninitialized to Loading to Success
 * or Failure. The two flows are combined into one state for the UI. One-off outcomes go through a
 * buffered channel: an error from either operation, or null after a successful acceptance.
 */
package com.garrobex.commonui.presentation.cgus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrobex.commonui.presentation.cgus.domain.GetPayvetCGUUrlUseCase
import com.garrobex.commonui.presentation.cgus.domain.SetUserLastPayvetCGUAcceptedDateUseCase
import com.garrobex.domain.ResultState
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PayvetCGUViewModel(
    private val getPayvetCGUUrlUseCase: GetPayvetCGUUrlUseCase,
    private val setUserLastPayvetCGUAcceptedDateUseCase: SetUserLastPayvetCGUAcceptedDateUseCase,
) : ViewModel() {

    private val _payvetCguData =
        MutableStateFlow<ResultState<PayvetCGUData>>(ResultState.Uninitialized)
    /**
     * Stays Uninitialized until acceptCGU is first called.
     */
    private val _payvetCguAcceptation = MutableStateFlow<ResultState<Unit>>(ResultState.Uninitialized)

    // A null side effect signals a successful acceptation.
    private val _sideEffect = Channel<Throwable?>(Channel.BUFFERED)
    /**
     * With receiveAsFlow, each event is delivered to only one collector and consumed once; the
     * buffer lets the launched coroutines send before anyone collects.
     */
    internal val sideEffect: Flow<Throwable?> = _sideEffect.receiveAsFlow()

    /**
     * Started eagerly, so the combined state follows both flows from construction even with no
     * collector; it shows a default PayvetCGUState until combine first emits.
     */
    internal val state: StateFlow<PayvetCGUState> = combine(
        _payvetCguData,
        _payvetCguAcceptation,
    ) { urlData, acceptationData ->
        PayvetCGUState(urlData, acceptationData)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PayvetCGUState(),
    )

    init {
        viewModelScope.launch {
            _payvetCguData.update { ResultState.Loading() }
            getPayvetCGUUrlUseCase.execute().apply {
                onSuccess { url ->
                    _payvetCguData.update { ResultState.Success(url) }
                }
                onFailure { error ->
                    _payvetCguData.update { ResultState.Failure(error) }
                    // A load failure is kept in the state and also sent once as a side effect.
                    _sideEffect.send(error)
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine and is not deduplicated, so repeated taps each run the
     * use case and each send a side effect.
     */
    internal fun acceptCGU() {
        viewModelScope.launch {
            _payvetCguAcceptation.update { ResultState.Loading() }
            setUserLastPayvetCGUAcceptedDateUseCase.execute().apply {
                onSuccess {
                    _payvetCguAcceptation.update { ResultState.Success(Unit) }
                    // Collectors must check for null before treating the value as an error.
                    _sideEffect.send(null)
                }
                onFailure { error ->
                    _payvetCguAcceptation.update { ResultState.Failure(error) }
                    _sideEffect.send(error)
                }
            }
        }
    }
}
