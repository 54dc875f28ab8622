/*
 * Starts the app's screen: it asks to turn Bluetooth on when the adapter is off, requests
 * Bluetooth-connect and notification permissions without waiting for the answer, starts FS through
 * bootStart, and lists the saved origins. showSites replaces the whole content view, so calling it
 * again, as the remove button does, redraws the list from new labels.
 */
package com.jalmetra.jsprintmanager

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import licensing.BluetoothManagerProvider
import licensing.SiteItemRenderer

class MainActivity : Activity() {
    var bluetoothManager: BluetoothManager? = null
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bluetoothManager = BluetoothManagerProvider(this, 1)() as BluetoothManager?
        if ((BluetoothManagerProvider(this, 0)() as BluetoothAdapter?)?.isEnabled == false) {
            // An absent adapter gives null rather than false, so no prompt appears then.
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS), 0)
        bootStart(this)
        showSites(MainApp.instance.originStore(this))
    }

    fun showSites(labels: List<String>) {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val renderer = SiteItemRenderer(labels.map { Site(it) }, labels, scope, this)
        // Each index adds one row to list through a Composer that wraps it; an empty list leaves
        // an empty screen.
        labels.indices.forEach { renderer(LazyItemScope(), it, Composer(list), 0) }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
