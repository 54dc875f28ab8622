/*
 * Removes the item at a fixed index from a shared list, then saves the shortened list
 * asynchronously in the given scope.
 */
package licensing

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveItemAction(private val items: MutableList<String>, private val index: Int, private val scope: CoroutineScope, private val context: Context) : Function0<Unit> {
    override operator fun invoke() {
        items.removeAt(index)
        scope.launch {
            SaveItems(context, items).run()
        }
    }
}
