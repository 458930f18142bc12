/*
 * Adds headers from the cache to each OkHttp request: the client's raw token as authorization when
 * present, a fixed x-api-key, the current brand id, and a cognito token header only when that
 * value is cached.
 */
package com.garrobex.data.remote.interceptors

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * API Interceptor
 */
internal class XApiInterceptor(
  private val cache: Cache
  ) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    val builder: Request.Builder = original.newBuilder()

    val brandId = cache.read("CURRENT_BRAND_MEMORY") as String?
    val clientState = cache.read("CLIENT_MEMORY") as ClientLoginEntity?

    clientState?.let {
      it.token?.let { token ->
        builder.addHeader("authorization", token)
      }
    }

    builder.addHeader("x-api-key", "YOUR_API_KEY")
    // The brand id is required here, because a missing cache entry makes the double-bang throw
    // NullPointerException before the request proceeds.
    builder.addHeader("svgroup-brand-id", brandId!!)

    val cognitoId = cache.read("COGNITO_ID") as String?
    cognitoId?.let { builder.addHeader("svgroup-cognito-token", it) }

    return chain.proceed(builder.build())
  }
}
