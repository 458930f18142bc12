/*
 * Declares one operation that stores whether the Payvet guide is skipped.
 */
package com.garrobex.payvet.domain.usecase.save_skip

interface SaveSkipPayvetGuideUseCase {
    fun execute(hide: Boolean)
}
