/*
 * Screen state holding two independent ResultState values, both starting as Uninitialized.
 */
package com.garrobex.commonui.presentation.cgus

import com.garrobex.domain.ResultState

data class PayvetCGUState(
    val payvetCguData: ResultState<PayvetCGUData> = ResultState.Uninitialized,
    val payvetCguAcceptation: ResultState<Unit> = ResultState.Uninitialized
)
