/*
 * Declares a synchronous write of the one-shot payvet dialog disable flag.
 */
package com.garrobex.common.domain.usecase.settings

interface SaveDisableOneShotDialogPayvetUseCase {
    fun execute(disable: Boolean)
}
