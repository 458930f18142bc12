package com.garrobex.sponsorship.di

import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * viewModelOf fills every SponsorshipViewModel constructor argument from the Koin graph.
 */
val viewModelModules = module {
        viewModelOf(::SponsorshipViewModel)
}
