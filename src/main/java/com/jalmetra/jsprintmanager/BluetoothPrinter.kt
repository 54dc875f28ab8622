/*
 * Prints a file over Bluetooth by opening a session to the stored address and channel and sending
 * the file from the session's receive callback. Failures are passed to the registered listener.
 */
package com.jalmetra.jsprintmanager

import android.content.Context
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import licensing.BluetoothSession
import licensing.FileInfo
import licensing.Printer
import licensing.PrinterListener

@Serializable
class BluetoothPrinter(private val address: String, private val channel: Int = 0): Printer {
    @Contextual
    private var listener: ((String) -> Unit)? = null
    override fun setListener(listener: PrinterListener) {
        this.listener = listener
    }
    override fun print(context: Context, data: FileInfo) {
        BluetoothSession(context, BTComm(address, channel)).apply {
            this.receiveCallback = { sendFile(data) }
            // On failure, the message goes to the listener if one was set, and the session is
            // closed.
            this.failureCallback = { message ->
                this@BluetoothPrinter.listener?.invoke(message)
                close()
            }
        }.open(listen = false)
    }
}
