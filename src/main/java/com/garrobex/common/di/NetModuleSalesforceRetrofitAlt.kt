/*
 * Registers in Koin a lazily built Retrofit under SALESFORCE_CUSTOMER_API, built like
 * SALESFORCE_API but reading its base URL from SALESFORCE_CUSTOMER_API_BASE_URL.
 */
package com.garrobex.common.di

import android.content.SharedPreferences
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public val NetModuleSalesforceRetrofitAlt: Module = module {
    // A stored URL with a path must end in '/', or Retrofit throws IllegalArgumentException when
    // this singleton is first resolved; a host-only value like the default passes.
    single(named(SALESFORCE_CUSTOMER_API)) {
        // Same client and base URL as SALESFORCE_API, but a separate Retrofit instance
        // under its own qualifier.
        Retrofit.Builder()
            .client(get<OkHttpClient>(named("OK_HTTP_CLIENT_WITH_API_INTERCEPTOR")))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(get<SharedPreferences>().getString(SALESFORCE_CUSTOMER_API_BASE_URL, "https://login.salesforce.com")!!)
            .build()
    }
}
