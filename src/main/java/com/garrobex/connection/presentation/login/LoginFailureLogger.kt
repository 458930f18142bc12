/*
 * Failure callback that writes a fixed error line through Timber, whatever failure is passed in.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.common.domain.usecase.Failure

import timber.log.Timber

internal object LoginFailureLogger : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        Timber.e("isFingerPrintAvailableUseCase failed")
    }
}
