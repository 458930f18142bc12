/*
 * Uploads one 3000-byte file through the documents Retrofit client from the Koin graph, against a
 * JDK HttpServer on a free loopback port. The server's handler records the one request's headers,
 * query and body. The client token and API token are put in Cache first, and the test expects them
 * back as the token query and the Bearer Authorization header. The collected Flow from
 * sendDocuments is then checked for per-file progress and a finished last result.
 */
package com.garrobex.data

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.client.ClientDataStoreImpl
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.cache.CacheKeys
import com.garrobex.data.models.TokenResponse
import com.garrobex.data.remote.services.ClientApiService
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The HTTP client stack as the data modules build it, against a local server in place of the portal. */
@RunWith(RobolectricTestRunner::class)
class DataTest : KoinComponent {

    @Test
    fun uploadsDocumentsWithTheInterceptorsHeadersAndReportsProgress() = runBlocking {
        // These are written on the server's handler thread and read only after the upload Flow has
        // been collected and the server stopped.
        var headers = Headers()
        var query: String? = null
        var body = ""
        // Port 0 lets the system pick a free port, which is read back from server.address.port. A
        // backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/contracts/send_documents") { exchange ->
                headers = exchange.requestHeaders
                query = exchange.requestURI.query
                body = exchange.requestBody.readBytes().decodeToString()
                // A length of -1 sends a 200 with no body.
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        // Both cache entries are saved before the call, because the asserted Authorization header
        // and token query come from them rather than from anything passed to sendDocuments.
        get<Cache>().save(CacheKeys.CLIENT_MEMORY, ClientLoginEntity("42", false, null, "client-token"))
        get<Cache>().save(CacheKeys.TOKEN_MEMORY, TokenResponse("api-token"))
        // newBuilder keeps the named instance's configuration and swaps only the base URL, so
        // send_documents resolves under /contracts/ on the local server.
        val service = get<Retrofit>(named("NETWORK_CLIENT_DOCUMENTS_API")).newBuilder()
            .baseUrl("http://127.0.0.1:${server.address.port}/contracts/").build()
            .create(ClientApiService::class.java)
        // 3000 bytes of 'x', so the last progress reported for this file must be 3000.
        val file = File.createTempFile("invoice", ".pdf").apply { writeBytes(ByteArray(3000) { 'x'.code.toByte() }) }

        // toList collects the whole Flow, so the request has been answered before the server
        // stops.
        val results = ClientDataStoreImpl(service).sendDocuments("42", 7, listOf(file)).toList()
        server.stop(0)

        assertEquals("Bearer api-token", headers.getFirst("Authorization"))
        assertTrue(headers.getFirst("User-Agent").startsWith("Garrobex/5.12.0 (Android "))
        assertEquals("token=client-token", query)
        assertTrue(body.contains("filename=\"${file.name}\"") && body.contains("x".repeat(3000)))
        // This keeps only successful emissions that have an entry for this file's name. The last
        // one is the final progress.
        val progress = results.mapNotNull { it.getOrNull()?.progression?.get(file.name) }
        assertEquals(3000L, progress.last().progress)
        assertTrue(progress.last().isFinished)
        assertTrue(results.last().getOrThrow().isFinished)
    }
}
