/*
 * Failure handler that accepts every failure and does nothing with it.
 */
package com.garrobex.payvet.presentation.form

import com.garrobex.common.domain.usecase.Failure

internal object IgnoreFailure : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
