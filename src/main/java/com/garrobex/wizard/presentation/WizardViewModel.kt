/*
 * Holds the wizard's step counter and emits the button state and next navigation direction.
 */
package com.garrobex.wizard.presentation

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import com.garrobex.commonui.presentation.BaseViewModel

class WizardViewModel : BaseViewModel() {

    val buttonsLiveData = MutableLiveData<ButtonsState>()
    val nextDirectionLiveData = MutableLiveData<NavDirections>()

    /**
     * The activity overwrites this default from its intent.
     */
    var nbSteps = 4
    var step = 1

    /**
     * The step is kept within 1..nbSteps, so at step 1 this does nothing.
     */
    fun onPreviousPressed() {
        if (step <= 1) return
        step--
    }

    fun onNextPressed() {
        if (step >= nbSteps) return
        step++
    }

    /**
     * Posting allows calls from any thread, and the activity's observer then navigates.
     */
    fun gotoNextStep(direction: NavDirections) {
        nextDirectionLiveData.postValue(direction)
    }

    sealed class ButtonsState {
        object InvalidStep : ButtonsState()
        object ValidStep : ButtonsState()
    }
}
