package licensing

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import com.jalmetra.jsprintmanager.BTComm
import java.util.UUID
import kotlinx.coroutines.runBlocking

/** An RFCOMM connection on comm's channel, or by the serial port profile for channel 0; any failure goes to failureCallback. */
class BluetoothSession(private val context: Context, private val comm: BTComm) : StatusNotifier {
    var receiveCallback: (() -> Unit)? = null
    var failureCallback: ((String) -> Unit)? = null
    private var socket: BluetoothSocket? = null

    /** Connects, then ConnectionWaiter signals that the device can take data. Nothing reads from the socket. */
    fun open(listen: Boolean) {
        try {
            val device = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(comm.address)
            socket = (if (comm.channel == 0) device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                else device.javaClass.getMethod("createRfcommSocket", Int::class.java).invoke(device, comm.channel) as BluetoothSocket).apply { connect() }
            runBlocking { ConnectionWaiter(this@BluetoothSession, "connected").run() }
        } catch (e: Exception) {
            failureCallback?.invoke(e.message ?: e.toString())
        }
    }

    override fun notifyStatus(status: String, message: String) {
        receiveCallback?.invoke()
    }

    fun sendFile(file: FileInfo) {
        socket!!.outputStream.apply {
            write(file.file.readBytes())
            flush()
        }
    }

    fun close() {
        runCatching { socket?.close() }
    }

    private companion object {
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
