package lambdas

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import java.util.Base64

/** Sets the request's Content-Type and, when a user is given, its Basic credentials. */
class HeadersSetup(private val contentType: String, private val user: String, private val password: String, private val mask: Int) : (HeadersBuilder) -> Unit {
    override operator fun invoke(headers: HeadersBuilder) {
        headers.append(HttpHeaders.ContentType, contentType)
        if (user.isNotEmpty()) {
            headers.append(HttpHeaders.Authorization, "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray()))
        }
    }
}
