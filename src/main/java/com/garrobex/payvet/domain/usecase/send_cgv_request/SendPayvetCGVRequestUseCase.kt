/*
 * Declares a suspending CGV request operation that reports its outcome as a Result.
 */
package com.garrobex.payvet.domain.usecase.send_cgv_request

interface SendPayvetCGVRequestUseCase {
    suspend fun execute() : Result<Unit>
}
