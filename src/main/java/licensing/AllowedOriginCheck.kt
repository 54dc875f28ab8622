/*
 * Tells whether origin is in the stored list, by exact string match.
 */
package licensing

class AllowedOriginCheck(private val store: List<String>, private val origin: String) {
    fun run() = origin in store
}
