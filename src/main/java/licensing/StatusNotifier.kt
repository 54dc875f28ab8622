/*
 * One callback taking a status and a message, which BluetoothSession implements.
 */
package licensing

interface StatusNotifier {
    fun notifyStatus(status: String, message: String)
}
