/*
 * Synchronous contract mapping an optional input to a result.
 */
package com.garrobex.common.domain.usecase

interface Interactor<in I, out T> {
    fun execute(input: I? = null): T
}
