/*
 * Lists bonded devices as remembered BTDeviceInfo, empty without a Bluetooth service or adapter;
 * missing names become empty and missing classes 0.
 */
package licensing

import android.bluetooth.BluetoothManager
import android.content.Context
import com.jalmetra.jsprintmanager.BTDeviceInfo

class BTDeviceManager(private val context: Context) {
    fun devices() = context.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices.orEmpty().map {
        BTDeviceInfo(it.name.orEmpty(), it.address, it.bluetoothClass?.deviceClass ?: 0, remembered = true)
    }
}
