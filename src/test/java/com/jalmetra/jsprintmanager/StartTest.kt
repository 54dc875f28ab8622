/*
 * Checks that only the boot broadcast starts FS, exactly once and with the notification text as an
 * extra. It also checks that the started FS shows that text in its foreground notification,
 * refuses a request that has no licence, still does so after a second start command, and frees the
 * port when destroyed.
 */
package com.jalmetra.jsprintmanager

import android.app.Notification
import android.content.Intent
import com.jalmetra.jsprintmanager7.R
import java.net.*
import licensing.EncodedStrings
import licensing.WebSocketServer
import licensing.await
import licensing.pageFrames
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val text = app.getString(R.string.notification_text)

    @Test
    fun bootCompletedAloneStartsTheService() {
        // The battery broadcast must start nothing, which the final check confirms by finding no
        // second started service.
        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BATTERY_LOW))
        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = await { shadowOf(app).nextStartedService }
        assertEquals(FS::class.java.name, started.component?.className)
        assertEquals(text, started.getStringExtra("${FS.appName}NotificationText"))
        // Gives a late extra start time to appear before the final check.
        Thread.sleep(300)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun serviceNotifiesServesOnceAndClosesItsPort() {
        bootStart(app)
        val service = Robolectric.buildService(FS::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals(text, shadowOf(service.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        // A request with no license parameter gets only this frame: the prefix, a space, the
        // reason and a full stop.
        val refused = listOf("${EncodedStrings.messagePrefix} ${EncodedStrings.missingUrlText}.")
        assertEquals(refused, pageFrames("/bluetooth/devices", "http://page.test"))
        service.startCommand(0, 2)
        assertEquals(refused, pageFrames("/bluetooth/devices", "http://page.test"))
        service.destroy()
        assertThrows(ConnectException::class.java) { Socket("127.0.0.1", WebSocketServer.PORT) }
    }
}
