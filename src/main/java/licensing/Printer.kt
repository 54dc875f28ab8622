/*
 * Something that prints a file; set the listener before print, as printBluetooth does.
 */
package licensing

import android.content.Context

interface Printer {
    fun setListener(listener: PrinterListener)

    fun print(context: Context, data: FileInfo)
}
