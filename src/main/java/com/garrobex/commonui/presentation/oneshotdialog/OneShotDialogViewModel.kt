/*
 * Gives the dialog one action, recording that the Payvet presentation was seen; the use case is
 * called directly, not inside a coroutine.
 */
package com.garrobex.commonui.presentation.oneshotdialog

import androidx.lifecycle.ViewModel
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCase

class OneShotDialogViewModel(
    private val saveDisableOneShotDialogPayvetUseCase: SaveDisableOneShotDialogPayvetUseCase
) : ViewModel() {

    /**
     * Records that the Payvet presentation has been shown, so it is not shown again.
     */
    fun onShown() {
        saveDisableOneShotDialogPayvetUseCase.execute(true)
    }
}
