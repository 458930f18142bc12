/*
 * Recomputes the whole cell list whenever nbSteps or step is set and publishes it through
 * LiveData. The cells depend only on those two numbers.
 */
package com.garrobex.commonui.presentation.wizard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The step indicator at the top of a wizard: one cell per step, marked done, current or to come.
 */
class WizardTopViewModel : ViewModel() {

    private val _stepsLiveData = MutableLiveData<List<WizardTopAdapter.Cell>>()
    val stepsLiveData: LiveData<List<WizardTopAdapter.Cell>> = _stepsLiveData

    /**
     * Setting this republishes the cells but leaves step unchanged. step is clamped only when step
     * itself is set.
     */
    var nbSteps = 1
        set(value) {
            field = value
            updateCells()
        }

    /** The current step, from 1 to nbSteps. */
    var step = 1
        set(value) {
            // Clamped to 1..nbSteps, or to 1 when nbSteps is below 1. So incrementStep on the last
            // step and decrementStep on the first republish the same cells.
            field = value.coerceIn(1, nbSteps.coerceAtLeast(1))
            updateCells()
        }

    fun incrementStep() {
        step += 1
    }

    fun decrementStep() {
        step -= 1
    }

    private fun updateCells() {
        // When nbSteps is 0 or less, the range is empty and an empty list is published. Example:
        // nbSteps 4 with step 2 gives DONE, CURRENT, TO_COME, TO_COME.
        _stepsLiveData.value = (1..nbSteps).map { number ->
            val state = when {
                number < step -> WizardTopAdapter.State.DONE
                number == step -> WizardTopAdapter.State.CURRENT
                else -> WizardTopAdapter.State.TO_COME
            }
            WizardTopAdapter.Cell(number, state)
        }
    }
}
