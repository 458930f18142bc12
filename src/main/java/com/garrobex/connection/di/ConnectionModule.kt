package com.garrobex.connection.di

import com.garrobex.connection.presentation.cognito.CognitoLoginFragmentViewModel
import com.garrobex.connection.presentation.cognito.CognitoPasswordResetFragmentViewModel
import com.garrobex.connection.presentation.cognito.CognitoSigninSlideFragmentViewModel
import com.garrobex.connection.presentation.login.LoginActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * viewModelOf builds each view model from its constructor, so every constructor parameter must be
 * resolvable from a loaded Koin module.
 */
val viewModelModules = module {
    viewModelOf(::LoginActivityViewModel)
    viewModelOf(::CognitoSigninSlideFragmentViewModel)
    viewModelOf(::CognitoLoginFragmentViewModel)
    viewModelOf(::CognitoPasswordResetFragmentViewModel)

}
