/*
 * Registers in Koin a lazily built singleton Retrofit under the XAPI_IBAN qualifier. Its base URL
 * is read once from SharedPreferences under XAPI_IBAN_BASE_URL and falls back to the same default
 * host as the XAPI module.
 */
package com.garrobex.common.di

import android.content.SharedPreferences
import com.datadog.android.DatadogInterceptor
import com.garrobex.data.remote.interceptors.IbanApiInterceptor
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public val NetModuleIbanRetrofit: Module = module {
    single(named(XAPI_IBAN)) {
        // No timeouts are set here, so OkHttp's defaults apply: 10 seconds each for connect, read
        // and write, and no overall call timeout.
        Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(get<UserAgentInterceptor>())
                    .addInterceptor(get<HttpLoggingInterceptor>())
                    .addInterceptor(get<IbanApiInterceptor>())
                    .addInterceptor(DatadogInterceptor())
                    .build()
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(get<SharedPreferences>().getString(XAPI_IBAN_BASE_URL, "https://customer-area-xapi.prod.aws.insurer.example/api/")!!)
            .build()
    }
}
