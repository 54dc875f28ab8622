/*
 * Wraps the File that Printer.print is given to send.
 */
package licensing

import java.io.File

class FileInfo(val file: File)
