/*
 * When invoked, hands the clinic fixed at construction to the fragment's view model for
 * validation, so each action instance always validates the same clinic.
 */
package com.garrobex.payvet.presentation.form

import com.garrobex.common.domain.model.ClinicEntity

internal class ValidateClinicAction(private val fragment: PayvetFormFragment, private val clinic: ClinicEntity) : () -> Unit {

    override fun invoke() {

        fragment.viewModel.validateClinicInfo(clinic)
    }
}
