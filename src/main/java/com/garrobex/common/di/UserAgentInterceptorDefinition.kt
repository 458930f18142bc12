/*
 * Koin definition that builds UserAgentInterceptor from the registered Context; the OkHttp client
 * definition adds it first.
 */
package com.garrobex.common.di

import android.content.Context
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val userAgentInterceptorDefinition: Scope.(ParametersHolder) -> UserAgentInterceptor = {
    UserAgentInterceptor(get<Context>())
}
