/*
 * Suspending check returning whether the Payvet CGU pop-up must appear.
 */
package com.garrobex.common.domain.usecase

interface GetDisplayPayvetCGUUseCase {
    suspend fun execute() : Boolean
}
