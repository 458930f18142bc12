/*
 * Registers singleton interceptors in a Koin module and builds one named OkHttpClient that chains
 * some of them. Koin creates each single once, lazily on first lookup, and the client looks its
 * interceptors up in the same container, so it shares those instances.
 */
package com.garrobex.data.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.datadog.android.DatadogInterceptor
import com.garrobex.data.remote.interceptors.ApiInterceptor
import com.garrobex.data.remote.interceptors.IbanApiInterceptor
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import com.garrobex.data.remote.interceptors.XApiInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal const val HTTP_CLIENT_WITH_API_INTERCEPTOR = "OK_HTTP_CLIENT_WITH_API_INTERCEPTOR"

/**
 * Used for the connect, read, write and whole-call timeouts; the call timeout bounds the full
 * call, redirects included.
 */
private const val TIMEOUT_SECONDS = 120L

val retrofitModule = module {

        single { ApiInterceptor(get()) }

    single { IbanApiInterceptor(get()) }

        single { XApiInterceptor(get()) }

        single { UserAgentInterceptor(get()) }

        single {
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }

        single {
            ChuckerInterceptor(androidContext())
        }

        single(named(HTTP_CLIENT_WITH_API_INTERCEPTOR)) {
            // Application interceptors run in the order added, so Chucker, added last, sees each
            // request after the user agent and ApiInterceptor changes.
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(get<UserAgentInterceptor>())
                .addInterceptor(get<HttpLoggingInterceptor>())
                .addInterceptor(get<ApiInterceptor>())
                .addInterceptor(DatadogInterceptor())
                .addInterceptor(get<ChuckerInterceptor>())
                .build()
        }
    }
