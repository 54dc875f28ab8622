/*
 * Gives the tests their shared setup. serverFor fills a WebSocketServer's required fields from a
 * context, await polls until a value appears, pageFrames connects as a page from a given origin
 * and collects its text frames, and views flattens a view tree.
 */
package licensing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.*
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.net.Socket
import kotlinx.coroutines.runBlocking

fun serverFor(context: Context) = WebSocketServer().apply {
    btDeviceManager = BTDeviceManager(context)
    baseDir = context.filesDir.path
    app = context
}

fun <T : Any> await(get: () -> T?): T {
    // Tries up to 100 times, 50 ms apart, so it gives up after about five seconds.
    repeat(100) {
        get()?.let { return it }
        Thread.sleep(50)
    }
    error("timed out")
}

/** The text frames that a page from origin gets until the server closes. */
fun pageFrames(path: String, origin: String): List<String> = runBlocking {
    // Waits until something accepts on the port, since the server starts on another thread.
    await { runCatching { Socket("127.0.0.1", WebSocketServer.PORT).close() }.getOrNull() }
    HttpClient { install(WebSockets) }.use { client ->
        val texts = mutableListOf<String>()
        client.webSocket("ws://127.0.0.1:${WebSocketServer.PORT}$path", { header(HttpHeaders.Origin, origin) }) {
            for (frame in incoming) if (frame is Frame.Text) texts.add(frame.readText())
        }
        texts
    }
}

/**
 * Depth first with the parent before its children, so the list keeps the on-screen order.
 */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
