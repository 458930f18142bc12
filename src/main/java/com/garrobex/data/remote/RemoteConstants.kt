/*
 * Three string constants, each with a value equal to its own name.
 */
package com.garrobex.data.remote

object RemoteConstants {
  const val NETWORK_CLIENT_DOCUMENTS_API = "NETWORK_CLIENT_DOCUMENTS_API"

  const val NETWORK_CLIENT_API = "NETWORK_CLIENT_API"
  const val OK_HTTP_CLIENT_WITH_API_INTERCEPTOR = "OK_HTTP_CLIENT_WITH_API_INTERCEPTOR"
}
