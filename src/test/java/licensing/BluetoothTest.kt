/*
 * Drives WebSocketServer's Bluetooth paths on Robolectric's Bluetooth shadows, with connect
 * permission granted. The devices must match the bonded set by address and name. Printing must
 * write the bytes to the device's socket and report success, and an address that is not valid must
 * fail with exactly one message.
 */
package licensing

import android.Manifest
import android.bluetooth.BluetoothManager
import com.jalmetra.jsprintmanager.BTComm
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
class BluetoothTest {
    private val app = RuntimeEnvironment.getApplication().also { shadowOf(it).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT) }
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val server = serverFor(app)
    private val failures = mutableListOf<String>()

    @Test
    fun devicesAreThePairedOnes() {
        val paired = setOf("00:11:22:33:44:55" to "Label printer", "66:77:88:99:AA:BB" to "Receipt printer")
        // Each shadow device gets its address and name, so the comparison covers both fields.
        shadowOf(adapter).setBondedDevices(paired.map { (address, name) -> ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setName(name) } }.toSet())
        assertEquals(paired, server.devices().map { it.address to it.name }.toSet())
    }

    @Test
    fun printWritesTheFileToTheSocket() {
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        assertTrue(server.printBluetooth(BTComm(device.address), "^XA^FDlabel^XZ".toByteArray()) { failures.add(it) }.data)
        // A new socket from the same device is asked for its output sink, and the test expects the
        // printed bytes there.
        val written = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        assertEquals("^XA^FDlabel^XZ", String(written.readNBytes(written.available())))
        shadowOf(adapter).setEnabled(true)
        assertTrue(server.printBluetooth(BTComm(device.address, 3), "^XA^XZ".toByteArray()) { failures.add(it) }.data)
        assertEquals(0, written.available()) // channel 3 is not the serial port profile's socket
        // Both prints must succeed without any listener calls.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun printToAnInvalidAddressFails() {
        assertFalse(server.printBluetooth(BTComm("printer"), "label".toByteArray()) { failures.add(it) }.data)
        // The whole failure text reaches onFailure, and the result's data is false.
        assertEquals(listOf("printer is not a valid Bluetooth address"), failures)
    }
}
