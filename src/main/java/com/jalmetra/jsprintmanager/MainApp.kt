/*
 * Keeps the Application object in instance for code that has no context of its own. At start it
 * stores the app name in FS.appName, which serves as the notification channel ID and as the prefix
 * of the extra key that bootStart sends. originStore decodes the origin list that SaveItems
 * writes.
 */
package com.jalmetra.jsprintmanager

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.jalmetra.jsprintmanager7.R
import kotlinx.serialization.json.Json
import licensing.SaveItems

class MainApp : Application() {
    companion object {
        lateinit var instance: MainApp
    }

    class ChannelInfo(val context: Context, val channelID: String, val title: String)

    override fun onCreate() {
        super.onCreate()
        /**
         * Set before any activity is created, which matters because MainActivity reads it in
         * onCreate.
         */
        instance = this
        FS.appName = getString(R.string.app_name)
    }

    fun createNotificationChannel(context: Context): ChannelInfo {
        val title = getString(R.string.app_name)
        context.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(NotificationChannel(FS.appName, title, NotificationManager.IMPORTANCE_LOW))
        return ChannelInfo(context, FS.appName, title)
    }

    /**
     * With nothing saved it decodes an empty JSON list; malformed JSON throws.
     */
    fun originStore(context: Context): MutableList<String> =
        Json.decodeFromString(context.getSharedPreferences(SaveItems.PREFERENCES, Context.MODE_PRIVATE).getString(SaveItems.KEY, null) ?: "[]")
}

fun bootStart(context: Context) {
    context.startForegroundService(Intent(context, FS::class.java)
        .putExtra("${FS.appName}NotificationText", context.getString(R.string.notification_text)))
}
