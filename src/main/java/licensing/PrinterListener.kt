/*
 * Receives a message string; printBluetooth treats every call as a failure.
 */
package licensing

typealias PrinterListener = (String) -> Unit
