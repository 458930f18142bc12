/*
 * Adds client identity headers to each OkHttp request from the cached client login entity: the raw
 * token, with no Bearer prefix, as authorization when present, and the client id as customerid.
 * With no cached client the request goes on unchanged.
 */
package com.garrobex.data.remote.interceptors

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class IbanApiInterceptor(
  private val cache: Cache
) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    val builder: Request.Builder = original.newBuilder()
    val clientState = cache.read("CLIENT_MEMORY") as ClientLoginEntity?

    clientState?.let {
      it.token?.let { token -> builder.addHeader("authorization", token) }
      builder.addHeader("customerid", it.id)
    }

    return chain.proceed(builder.build())
  }
}
