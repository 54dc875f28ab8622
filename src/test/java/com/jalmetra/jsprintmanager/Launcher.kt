/*
 * Builds the main activity and prints the texts on its screen. It then starts FS from the intent
 * the activity sent and keeps it running for the number of seconds in the seconds system property,
 * 60 by default, so a client can connect to the printed address.
 */
package com.jalmetra.jsprintmanager

import android.view.ViewGroup
import android.widget.TextView
import licensing.WebSocketServer
import licensing.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** Starts the app under Robolectric (README); the test run leaves it out. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Screen: " + views(activity.findViewById<ViewGroup>(android.R.id.content)!!).filterIsInstance<TextView>().map { it.text })
        // nextStartedService is the intent that bootStart sent while the activity was being set
        // up.
        val service = Robolectric.buildService(FS::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
        println("Listening on ws://127.0.0.1:${WebSocketServer.PORT}")
        Thread.sleep(System.getProperty("seconds", "60").toLong() * 1000)
        service.destroy()
    }
}
