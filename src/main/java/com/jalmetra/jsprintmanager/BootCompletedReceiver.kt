/*
 * Runs the app's boot work once the device finishes booting, and ignores other broadcasts and a
 * null context.
 */
package com.jalmetra.jsprintmanager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                if (context != null) {
                    // bootStart runs on a global coroutine, so onReceive returns without waiting
                    // for it.
                    GlobalScope.launch {
                        bootStart(context)
                    }
                }
            }
        }
    }
}
