/*
 * Navigation action for the services list, used by ServicesListFragment to open the payvet slides
 * screen.
 */
package com.garrobex.account.presentation.services

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.garrobex.commonui.R

/**
 * The constructor is private, so directions are obtained only through the companion's factory.
 */
class ServicesListFragmentDirections private constructor() {
    companion object {
        fun actionServicesListFragmentToPayvetSlidesActivity(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_servicesListFragment_to_PayvetSlidesActivity)
        }
    }
}
