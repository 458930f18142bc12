/*
 * Declares a synchronous, non-suspending write of the pulse setting.
 */
package com.garrobex.common.domain.usecase.settings

interface SaveShouldPulseUseCase {
    fun execute(enable: Boolean)
}
