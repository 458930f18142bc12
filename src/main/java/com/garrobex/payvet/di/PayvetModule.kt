package com.garrobex.payvet.di

import com.garrobex.payvet.presentation.animal_selection.PayvetChooseAnimalViewModel
import com.garrobex.payvet.presentation.cgv.PayvetCGVViewModel
import com.garrobex.payvet.presentation.form.PayvetFormViewModel
import com.garrobex.payvet.presentation.guide.PayvetGuideViewModel
import com.garrobex.payvet.presentation.home.PayvetHomeViewModel
import com.garrobex.payvet.presentation.slides.PayvetErrorViewModel
import com.garrobex.payvet.presentation.slides.PayvetSlidesViewModel

import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * viewModelOf fills each constructor parameter by type from Koin, so every dependency must be
 * declared in a loaded module, or creating that view model fails at runtime.
 */
val viewModelModules = module {
    viewModelOf(::PayvetChooseAnimalViewModel)
    viewModelOf(::PayvetHomeViewModel)
    viewModelOf(::PayvetGuideViewModel)
    viewModelOf(::PayvetFormViewModel)
    viewModelOf(::PayvetCGVViewModel)
    viewModelOf(::PayvetSlidesViewModel)
    viewModelOf(::PayvetErrorViewModel)
}
