/*
 * Builds the OkHttpClient, capping connect, read, write and whole-call time at 120 seconds each.
 * It installs four application interceptors, three resolved from Koin and the Datadog one
 * constructed directly.
 */
package com.garrobex.common.di

import com.datadog.android.DatadogInterceptor
import com.garrobex.data.remote.interceptors.ApiInterceptor
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Interceptors see the request in the order they are added, and the response in reverse order.
 * Changes that ApiInterceptor makes to the request therefore come after the logging interceptor
 * has already recorded it.
 */
internal val okHttpClientDefinition: Scope.(ParametersHolder) -> OkHttpClient = {
    OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .callTimeout(120, TimeUnit.SECONDS)
        .addInterceptor(get<UserAgentInterceptor>())
        .addInterceptor(get<HttpLoggingInterceptor>())
        .addInterceptor(get<ApiInterceptor>())
        .addInterceptor(DatadogInterceptor())
        .build()
}
