/*
 * Fetches url with a new HTTP client, closed after the call, and decodes the body as JSON with
 * license and id fields.
 */
package licensing

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class LicenseDownload(private val url: String) {
    @Serializable
    class Info(val license: String, val id: Long)

    suspend fun run(): Info = HttpClient().use { Json.decodeFromString(it.get(url).bodyAsText()) }
}
