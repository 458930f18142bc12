/*
 * Declares how to save whether the sponsorship guide should be skipped.
 */
package com.garrobex.sponsorship.domain.usecase.save_skip_guide

interface SaveSkipSponsorshipGuideUseCase {
    fun execute(hide: Boolean)
}
