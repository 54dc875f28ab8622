/*
 * Serves three WebSocket routes on loopback only, so only clients on the same device can connect:
 * the bonded Bluetooth devices, raw printing to a Bluetooth printer, and forwarding of IPP
 * requests. Each route goes through licensed, which verifies the licence and origin, sends the app
 * info and then runs the route's job. btDeviceManager, baseDir and app must be set before the
 * server runs, as serverFor does, and run blocks its thread until the server stops.
 */
package licensing

import android.content.Context
import android.os.Build
import com.jalmetra.jsprintmanager.*
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.Route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.*
import io.ktor.websocket.*
import java.io.File
import kotlinx.serialization.json.Json

/** The local server that pages on the phone print through, once their licence checks out. */
class WebSocketServer : Runnable {
    companion object {
        const val PORT = 24240
    }

    lateinit var btDeviceManager: BTDeviceManager
    lateinit var baseDir: String
    lateinit var app: Context
    val embeddedServer = lazy {
        embeddedServer(CIO, port = PORT, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                licensed("/bluetooth/devices") { send(Json.encodeToString(devices())) }
                licensed("/bluetooth/print") {
                    // The first frame must be text holding BTComm JSON and the second carries the
                    // print bytes; any other frame type throws and ends the session.
                    val comm = Json.decodeFromString<BTComm>((incoming.receive() as Frame.Text).readText())
                    val failures = mutableListOf<String>()
                    val result = printBluetooth(comm, incoming.receive().data) { failures.add(it) }
                    // Each failure message is sent before the JSON result.
                    failures.forEach { send(it) }
                    send(Json.encodeToString(result))
                }
                licensed("/ipp") {
                    send(Json.encodeToString(ipp(Json.decodeFromString((incoming.receive() as Frame.Text).readText()))))
                }
            }
        }
    }

    override fun run() {
        embeddedServer.value.start(wait = true)
    }

    private fun Route.licensed(path: String, job: suspend DefaultWebSocketServerSession.() -> Unit) = webSocket(path) {
        // A missing license parameter or Origin header is checked as an empty string.
        val result = LicenseUtils.verifyLicenseBlocking(call.request.queryParameters["license"].orEmpty(), call.request.headers["Origin"].orEmpty(), app)
        if (!result.isValid) {
            send(result.message)
            close()
            return@webSocket
        }
        // A page that passes the check first gets the app version, the Android release and the CPU
        // architecture.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
        send(Json.encodeToString(ClientAppInfo(version, "Android " + Build.VERSION.RELEASE, System.getProperty("os.arch").orEmpty())))
        job()
    }

    fun devices() = btDeviceManager.devices()

    fun printBluetooth(comm: BTComm, data: ByteArray, onFailure: (String) -> Unit): BooleanDataResult {
        val file = File.createTempFile("print", null, File(baseDir)).apply { writeBytes(data) }
        var failed = false
        BluetoothPrinter(comm.address, comm.channel).apply {
            setListener {
                failed = true
                onFailure(it)
            }
        }.print(app, FileInfo(file))
        file.delete()
        // Any listener call counts as a failure, so the result is true only if no call came.
        return BooleanDataResult(!failed)
    }

    suspend fun ipp(message: IPPMessage) = IppPostRequest(message.device_uri, message.ipp_message.data, message.user_name, message.password).run()
        .let { IPPResponse(it.status, it.bytes) }
}
