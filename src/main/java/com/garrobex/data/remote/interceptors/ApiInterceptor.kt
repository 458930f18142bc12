/*
 * Rewrites each outgoing OkHttp request from cached values: the cached client login entity can add
 * a "token" query parameter, and the cached token response fills the Bearer Authorization header,
 * before the rebuilt request continues down the chain.
 */
package com.garrobex.data.remote.interceptors

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.models.TokenResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * API Interceptor
 */
internal class ApiInterceptor(
  private val cache: Cache
  ) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    // A missing entry casts to null, but an entry of another type would throw ClassCastException.
    val clientState = cache.read("CLIENT_MEMORY") as ClientLoginEntity?
    val url = clientState?.token?.let {
      // Without a client token the URL is rebuilt with no change.
      original.url.newBuilder().addQueryParameter("token", it).build()
    } ?: original.url.newBuilder().build()

    val builder: Request.Builder = original.newBuilder()
    val token = cache.read("TOKEN_MEMORY") as TokenResponse?
    builder.addHeader("Authorization", "Bearer ${token?.token}")
    builder.url(url)

    return chain.proceed(builder.build())
  }
}
