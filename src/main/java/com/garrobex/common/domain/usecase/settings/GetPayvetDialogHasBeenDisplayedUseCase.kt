/*
 * Declares a synchronous, non-suspending query that returns one stored boolean flag.
 */
package com.garrobex.common.domain.usecase.settings

interface GetPayvetDialogHasBeenDisplayedUseCase {
    fun execute(): Boolean
}
