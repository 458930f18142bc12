/*
 * Declares a single query: should the guide step be skipped?
 */
package com.garrobex.payvet.domain.usecase.should_skip_guide

interface ShouldSkipPayvetGuideUseCase {
    fun execute(): Boolean
}
