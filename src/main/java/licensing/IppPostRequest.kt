/*
 * Sends an IPP body as an HTTP POST with a new Ktor client for each call, and returns the response
 * bytes and status code. Any exception becomes a result holding the error text, or a fixed
 * message, with status 500. The client is closed in every case.
 */
package licensing

import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import lambdas.HeadersSetup

class IppPostRequest(private val url: String, private val body: ByteArray?, private val user: String, private val password: String) {
    suspend fun run(): HttpResult {
        val client = HttpClient()
        return try {
            val finalUrl = url.replaceFirst(Regex("^ipp"), "http")
            
            val response = client.post(finalUrl) {
                headers(HeadersSetup("application/ipp", user, password, 16))
                setBody(this@IppPostRequest.body)
            }
            
            val bytes: ByteArray = response.readBytes()
            HttpResult(bytes, response.status.value)
        } catch (e: Exception) {
            HttpResult(e.message?.toByteArray() ?: "IPP POST failed!".toByteArray(), 500)
        } finally {
            client.close()
        }
    }
}
