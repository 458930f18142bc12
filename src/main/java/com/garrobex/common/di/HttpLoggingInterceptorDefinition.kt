/*
 * Koin definition for the logging interceptor that the OkHttp client definition resolves and
 * installs.
 */
package com.garrobex.common.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val httpLoggingInterceptorDefinition: Scope.(ParametersHolder) -> HttpLoggingInterceptor = {
    HttpLoggingInterceptor().also {
        // BASIC logs only request and response lines, without headers or bodies.
        it.level = HttpLoggingInterceptor.Level.BASIC
    }
}
