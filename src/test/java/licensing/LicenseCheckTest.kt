/*
 * Runs the server with one saved origin and checks the gate in licensed. The saved origin gets the
 * app info and then the route's frames without any licence. Another origin is refused when the
 * licence is absent, when it downloads but fails the signature check, and when it cannot be
 * fetched.
 */
package licensing

import com.jalmetra.jsprintmanager.ClientAppInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class LicenseCheckTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = serverFor(app)
    private val prefix = EncodedStrings.messagePrefix

    @Before
    fun start() {
        SaveItems(app, listOf("http://kept.test")).run()
        // run blocks, so the server gets its own thread; pageFrames waits for the port to open.
        Thread(server).start()
    }

    @After
    fun stop() = server.embeddedServer.value.stop()

    @Test
    fun rememberedSiteGetsTheAppInfoAndTheJob() {
        val frames = pageFrames("/bluetooth/devices", "http://kept.test")
        assertEquals("1.0", Json.decodeFromString<ClientAppInfo>(frames[0]).version)
        // Robolectric reports no bonded devices here, so the devices route sends an empty JSON
        // list.
        assertEquals(listOf("[]"), frames.drop(1))
    }

    @Test
    fun otherSiteIsRefusedWithoutAValidLicence() {
        assertEquals(listOf("$prefix ${EncodedStrings.missingUrlText}."), pageFrames("/ipp", "http://other.test"))
        val licences = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                it.sendResponseHeaders(200, 0)
                // A licence body that downloads and parses but carries no valid signature.
                it.responseBody.use { body -> body.write("""{"license":"{URL|0123}","id":7}""".toByteArray()) }
            }
            start()
        }
        val invalid = pageFrames("/ipp?license=http://127.0.0.1:${licences.address.port}/l", "http://other.test")
        licences.stop(0)
        assertEquals(listOf("$prefix ${EncodedStrings.invalidSignatureText}"), invalid)
        val unreachable = pageFrames("/bluetooth/print?license=http://127.0.0.1:1/l", "http://other.test")
        // Nothing listens on port 1, so the download fails and the error text follows the fixed
        // message.
        assertTrue(unreachable.single().startsWith("$prefix ${EncodedStrings.checkFailedText}. Error:"))
    }
}
