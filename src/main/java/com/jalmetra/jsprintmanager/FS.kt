/*
 * A foreground service that hosts a WebSocket server on its own thread. Each start posts a
 * notification whose text comes from an intent extra keyed by the companion's appName, which must
 * be set before the first start. When no server thread is alive, the start builds a Bluetooth
 * device manager, gives it to the server along with the files directory and the service, and
 * starts the thread. onDestroy stops the embedded server and interrupts the thread if it is still
 * running.
 */
package com.jalmetra.jsprintmanager

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.jalmetra.jsprintmanager7.R
import licensing.BTDeviceManager
import licensing.ServiceCallback
import licensing.ServiceListener
import licensing.WebSocketServer

class FS : Service() {
    companion object {
        var serviceCallback: ServiceCallback? = null
        var serviceListener: ServiceListener? = null
        /**
         * These values live in the companion, so they are shared by every instance of the service;
         * onStartCommand reads appName, so it must be assigned before the service is started.
         */
        lateinit var appName: String
    }

    private lateinit var btDeviceManager: BTDeviceManager
    private lateinit var ws: WebSocketServer
    private lateinit var wsThread: Thread
    override fun onBind(intent: Intent?): IBinder? = null
    override fun onDestroy() {
        super.onDestroy()
        if (wsThread.isAlive) {
            ws.embeddedServer.value.stop()
            wsThread.interrupt()
        }
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationText = intent?.getStringExtra("${appName}NotificationText")
        val notificationIntent = Intent(this, MainActivity::class.java)
        val channelInfo = MainApp.instance.createNotificationChannel(this)
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(channelInfo.context, channelInfo.channelID).apply {
            setContentTitle(channelInfo.title)
            setContentText(notificationText)
            setSmallIcon(R.drawable.baseline_miscellaneous_services_24)
            setContentIntent(pendingIntent)
        }.build()
        // startForeground runs before the early return, so every start refreshes the notification
        // with id 1.
        startForeground(1, notification)
        // A start while the server runs leaves that one server answering.
        if (::wsThread.isInitialized && wsThread.isAlive) return START_NOT_STICKY
        btDeviceManager = BTDeviceManager(this)
        ws = WebSocketServer().apply {
            this.btDeviceManager = this@FS.btDeviceManager
            this.baseDir = filesDir.absolutePath
            this.app = this@FS
        }
        wsThread = Thread(ws).apply {
            start()
        }
        return START_NOT_STICKY
    }
}
