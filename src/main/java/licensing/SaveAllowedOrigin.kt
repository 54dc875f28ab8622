/*
 * Adds origin to the list and saves the list; if origin is already present, nothing is written.
 */
package licensing

import android.content.Context

class SaveAllowedOrigin(private val context: Context, private val origin: String, private val store: MutableList<String>) {
    fun run() {
        if (origin !in store) {
            store.add(origin)
            SaveItems(context, store).run()
        }
    }
}
