/*
 * Pairs a response's body bytes with its HTTP status code.
 */
package licensing

class HttpResult(val bytes: ByteArray, val status: Int)
