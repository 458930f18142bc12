/*
 * Screen state pairing a data load result with a CGU acceptance result, both initially
 * Uninitialized.
 */
package com.garrobex.payvet.presentation.cgv

import com.garrobex.domain.ResultState

data class PayvetCGV(
    val payvetDataState: ResultState<PayvetCGVData> = ResultState.Uninitialized,
    val sendAcceptCGUState: ResultState<Unit> = ResultState.Uninitialized
)
