/*
 * Adds a Remove button to the row in the Composer's group. A click works on a copy of labels, so
 * the list the screen was drawn from stays unchanged.
 */
package ui

import android.content.Context
import android.widget.Button
import androidx.compose.runtime.Composer
import com.jalmetra.jsprintmanager.MainActivity
import com.jalmetra.jsprintmanager.Site
import com.jalmetra.jsprintmanager7.R
import kotlinx.coroutines.CoroutineScope
import licensing.RemoveItemAction

/** The row's remove button: it forgets the site and shows the list again without it. */
class SiteActions(private val site: Site, private val labels: List<String>, private val index: Int, private val scope: CoroutineScope, private val context: Context) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        composer.group.addView(Button(context).apply {
            setText(R.string.remove)
            setOnClickListener {
                val items = labels.toMutableList()
                // The copy is what showSites redraws; context must be a MainActivity, or the cast
                // throws.
                RemoveItemAction(items, index, scope, context)()
                (context as MainActivity).showSites(items)
            }
        })
    }
}
