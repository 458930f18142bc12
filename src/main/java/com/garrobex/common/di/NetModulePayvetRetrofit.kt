/*
 * Registers in Koin a lazily built singleton Retrofit under the PAYVET_XAPI qualifier. It is
 * configured like the XAPI module, with 120-second timeouts, the same interceptors in the same
 * order, and the same adapter and converter. It has its own base URL preference key,
 * PAYVET_XAPI_BASE_URL, and its own default host.
 */
package com.garrobex.common.di

import android.content.SharedPreferences
import com.datadog.android.DatadogInterceptor
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import com.garrobex.data.remote.interceptors.XApiInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public val NetModulePayvetRetrofit: Module = module {
    single(named(PAYVET_XAPI)) {
        // callTimeout caps the whole call, including redirects and retries, at 120 seconds, so it
        // can end a call before the separate connect, read and write limits are reached.
        Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .callTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(get<UserAgentInterceptor>())
                    .addInterceptor(get<HttpLoggingInterceptor>())
                    .addInterceptor(get<XApiInterceptor>())
                    .addInterceptor(DatadogInterceptor())
                    .build()
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(get<SharedPreferences>().getString(PAYVET_XAPI_BASE_URL, "https://payment-xapi.prod.aws.insurer.example/api/")!!)
            .build()
    }
}
