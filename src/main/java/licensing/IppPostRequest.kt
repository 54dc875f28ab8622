package licensing

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import lambdas.HeadersSetup

class IppPostRequest(private val url: String, private val body: ByteArray?, private val user: String, private val password: String) {
    suspend fun run(): HttpResult {
        val client = HttpClient()
        return try {
            val finalUrl = f6.n_2.l3(url, "ipp", "http")
            
            val response = client.post(finalUrl) {
                io.ktor.http.headers(HeadersSetup("application/ipp", user, password, 16))
                setBody(body)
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
