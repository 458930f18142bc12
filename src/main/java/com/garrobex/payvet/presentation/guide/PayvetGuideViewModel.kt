/*
 * Hands the "do not ask" checkbox value directly to SaveSkipPayvetGuideUseCase.execute and keeps
 * no state of its own.
 */
package com.garrobex.payvet.presentation.guide

import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.payvet.domain.usecase.save_skip.SaveSkipPayvetGuideUseCase

internal class PayvetGuideViewModel(
    private val saveSkipPayvetGuideUseCase: SaveSkipPayvetGuideUseCase
) : BaseViewModel() {

    fun saveSkipState(checked: Boolean) {
        saveSkipPayvetGuideUseCase.execute(checked)
    }
}
