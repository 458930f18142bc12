/*
 * Adds a User-Agent header to every request passing through OkHttp. The value is built once, on
 * the first request, from the app label, its version name and the device's Android release and
 * model, and is then reused.
 */
package com.garrobex.data.remote.interceptors

import android.content.Context
import android.os.Build
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its version and the device in the User-Agent header of every request, e.g.
 * "Garrobex/5.12.0 (Android 15; Pixel 8)".
 */
class UserAgentInterceptor(private val context: Context) : Interceptor {

  /**
   * Built by lazy, so the package lookup runs once per interceptor instance and only when the
   * first request goes out.
   */
  private val userAgent: String by lazy {
    val appName = context.applicationInfo.loadLabel(context.packageManager)
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    "$appName/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response =
    chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
