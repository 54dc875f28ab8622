/*
 * Runs ipp against a local HTTP server that acts as the printer. The request must arrive as a POST
 * to the URI's path, with Content-Type application/ipp, a Basic Authorization header only when a
 * user is given, and the raw body. The printer's status and bytes must come back unchanged, and an
 * unreachable printer must give 500 with a non-empty body.
 */
package licensing

import com.jalmetra.jsprintmanager.*
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IppTest {
    /**
     * The password is always secret; an empty user means no Authorization header, since
     * HeadersSetup skips it.
     */
    private fun send(uri: String, user: String = "") =
        runBlocking { WebSocketServer().ipp(IPPMessage(uri, IPPBinMessage("ipp", "request".toByteArray()), user, "secret")) }

    @Test
    fun requestReachesThePrinterAndItsAnswerThePage() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back through address.port.
        val printer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                received.add("${it.requestMethod} ${it.requestURI} ${it.requestHeaders.getFirst("Content-Type")} " +
                    "${it.requestHeaders.getFirst("Authorization")} ${String(it.requestBody.readBytes())}")
                // A status of 202 and a three-byte body show that both pass through unchanged.
                it.sendResponseHeaders(202, 3)
                it.responseBody.use { body -> body.write(byteArrayOf(1, 2, 3)) }
            }
            start()
        }
        val response = send("ipp://127.0.0.1:${printer.address.port}/ipp/print", "alice")
        send("ipp://127.0.0.1:${printer.address.port}/ipp/print")
        printer.stop(0)
        // The first entry expects the Basic value built from alice and secret; the second has
        // none.
        assertEquals(listOf("POST /ipp/print application/ipp Basic YWxpY2U6c2VjcmV0 request", "POST /ipp/print application/ipp null request"), received)
        assertEquals(202, response.responseCode)
        assertArrayEquals(byteArrayOf(1, 2, 3), response.responseData)
        // Nothing listens on port 1, so the connection fails.
        val unreachable = send("ipp://127.0.0.1:1/ipp/print")
        assertEquals(500, unreachable.responseCode)
        assertEquals(true, unreachable.responseData!!.isNotEmpty())
    }
}
