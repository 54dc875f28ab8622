/*
 * Reports the stored status string to the notifier as Connected.
 */
package licensing

class ConnectionWaiter(private val connection: StatusNotifier, private val status: String) {
    suspend fun run() {
        connection.notifyStatus(status, "Connected")
    }
}
