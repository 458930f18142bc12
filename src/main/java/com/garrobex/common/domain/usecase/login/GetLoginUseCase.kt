/*
 * Contract for reading the stored login; the result may be null.
 */
package com.garrobex.common.domain.usecase.login

interface GetLoginUseCase {
    fun execute(): String?
}
