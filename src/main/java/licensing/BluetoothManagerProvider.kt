package licensing

import android.bluetooth.BluetoothManager
import com.jalmetra.jsprintmanager.MainActivity

class BluetoothManagerProvider(private val activity: MainActivity, private val index: Int) : Function0<Any?> {
    // 0 gives the adapter of the activity's manager, any other index the system BluetoothManager
    override operator fun invoke(): Any? {
        return when (index) {
            0 -> activity.bluetoothManager?.adapter
            else -> activity.applicationContext.getSystemService(BluetoothManager::class.java)
        }
    }
}
