/*
 * Saves the whole list as one JSON string in app-private preferences, replacing what was stored
 * before.
 */
package licensing

import android.content.Context
import kotlinx.serialization.json.Json

/** Writes the remembered sites where MainApp.originStore reads them. */
class SaveItems(private val context: Context, private val items: List<String>) {
    companion object {
        const val PREFERENCES = "licensed_sites"
        const val KEY = "origins"
    }

    fun run() {
        // apply writes to disk in the background, but a read made straight afterwards already sees
        // the new list.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, Json.encodeToString(items)).apply()
    }
}
