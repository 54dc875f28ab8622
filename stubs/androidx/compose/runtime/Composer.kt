// Stand-in for Compose's composer (not served): it holds the ViewGroup that Android views are added to, and never skips.
package androidx.compose.runtime

import android.view.ViewGroup

class Composer(val group: ViewGroup) {
    fun changed(value: Any?) = true

    fun changed(value: Int) = true

    val skipping = false

    fun skipToGroupEnd() {}

    fun <T> consume(local: () -> T) = local()
}
