/*
 * Registers in Koin a lazily built singleton Retrofit under the XAPI qualifier. It uses an
 * OkHttpClient with 120-second timeouts and four interceptors, a coroutine call adapter and a Gson
 * converter. The base URL is read from SharedPreferences under XAPI_BASE_URL only when the
 * singleton is first resolved, so later changes to that preference do not reach the built
 * instance.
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

public val NetModuleCustomerAreaRetrofit: Module = module {
    single(named(XAPI)) {
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before XApiInterceptor and DatadogInterceptor handle it.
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
            .baseUrl(get<SharedPreferences>().getString(XAPI_BASE_URL, "https://customer-area-xapi.prod.aws.insurer.example/api/")!!)
            .build()
    }
}
