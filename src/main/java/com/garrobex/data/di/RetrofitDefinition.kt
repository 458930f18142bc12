package com.garrobex.data.di

import android.content.SharedPreferences
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit requires the base URL to end in "/", and relative service paths resolve under
 * contracts/. The named client routes every call through its interceptors. The base URL is the
 * setting DOCUMENTS_API_BASE_URL of the app's preferences when set.
 */
internal val retrofitDefinition: Scope.(parametersHolder: ParametersHolder) -> Retrofit = {
    Retrofit.Builder()
        .client(get<OkHttpClient>(named(HTTP_CLIENT_WITH_API_INTERCEPTOR)))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(get<SharedPreferences>().getString("DOCUMENTS_API_BASE_URL", "https://portal.example/contracts/")!!)
        .build()
}
