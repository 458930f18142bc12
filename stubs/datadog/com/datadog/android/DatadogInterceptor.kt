// Stand-in for Datadog's OkHttp interceptor of dd-sdk-android 1.x (com.datadog.android.DatadogInterceptor),
// which the registry does not serve in that package. Datadog's tracing of requests goes to its
// servers, which no run here may call, so this plain stand-in passes each request on unchanged.
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor : Interceptor {
    /**
     * Unlike Datadog's, adds no trace headers or spans.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
