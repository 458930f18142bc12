/*
 * Registers the connection feature's Koin bindings: four view models, one authentication
 * repository singleton and three use-case factories, all gathered into one aggregate module. The
 * use cases resolve the repository from the graph. The repository resolves an API service and a
 * Cache, and one use case needs a ConfigurationRepository. None of these three is declared here,
 * so a module loaded alongside must provide them or injection fails.
 */
package com.garrobex.connection.di

import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.connection.domain.repository.AuthenticationRepository
import com.garrobex.connection.domain.repository.AuthenticationRepositoryImpl
import com.garrobex.connection.domain.usecase.CheckCognitoUserExistUseCase
import com.garrobex.connection.domain.usecase.CheckCognitoUserExistUseCaseImpl
import com.garrobex.connection.domain.usecase.IsOldUserUseCase
import com.garrobex.connection.domain.usecase.IsOldUserUseCaseImpl
import com.garrobex.connection.presentation.cognito.CognitoLoginFragmentViewModel
import com.garrobex.connection.presentation.cognito.CognitoPasswordResetFragmentViewModel
import com.garrobex.connection.presentation.cognito.CognitoSigninSlideFragmentViewModel
import com.garrobex.connection.presentation.login.LoginActivityViewModel
import com.garrobex.connection.presentation.login.SelectCountryConfigUseCase
import com.garrobex.connection.presentation.login.SelectCountryConfigUseCaseImpl
import com.garrobex.data.db.cache.Cache
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * viewModelOf resolves every constructor parameter of each view model from the graph, so their
 * dependencies must be bound too.
 */
val viewModelModules = module {
    viewModelOf(::LoginActivityViewModel)
    viewModelOf(::CognitoSigninSlideFragmentViewModel)
    viewModelOf(::CognitoLoginFragmentViewModel)
    viewModelOf(::CognitoPasswordResetFragmentViewModel)

}

val netModule =
    module(createdAtStart = false) {
    }

val repositoryModules = module(createdAtStart = false) {
    // single keeps one shared repository instance; the untyped get() is inferred from the
    // constructor's first parameter type.
    single<AuthenticationRepository> { AuthenticationRepositoryImpl(get(), get<Cache>()) }
}

val dataSourceModules = module(createdAtStart = false) {
}

val useCaseModules = module(createdAtStart = false) {
    // factory builds a new use case on each injection, while every one wraps the same repository
    // singleton.
    factory<CheckCognitoUserExistUseCase> {
        CheckCognitoUserExistUseCaseImpl(get<AuthenticationRepository>())
    }

    factory<IsOldUserUseCase> {
        IsOldUserUseCaseImpl(get<AuthenticationRepository>())
    }

    factory<SelectCountryConfigUseCase> {
        SelectCountryConfigUseCaseImpl(get<ConfigurationRepository>())
    }
}

// Declared last: top-level vals initialize in order, and the included modules must already exist.
val connexionModules =
    module(createdAtStart = false) {
        // Loading this module also loads every definition in these five modules.
        includes(
            viewModelModules,
            netModule,
            repositoryModules,
            dataSourceModules,
            useCaseModules
        )
    }
