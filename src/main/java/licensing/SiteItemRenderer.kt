/*
 * Composes one row of a lazy list of sites: a Material 3 list item with the site as headline and
 * its actions as trailing content, followed by a light gray divider. Change flags for the item
 * scope, the index and the looked-up site let Compose skip the row when none of them has changed.
 */
package licensing

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import com.jalmetra.jsprintmanager.Site
import kotlinx.coroutines.CoroutineScope
import ui.SiteActions

class SiteItemRenderer(private val sites: List<Site>, private val labels: List<String>, private val scope: CoroutineScope, private val context: Context) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags of the item lambda, skipped when nothing changed
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The masked flags equal 146 only when they mark the inputs as unchanged; the earlier
        // output is then reused.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Throws if index lies outside sites.
            val site = sites[index]
            val itemChanged = (dirty and 0x70) or (dirty and 0xe)
            var itemDirty = if ((itemChanged and 0x70) == 0) {
                (if (!composer.changed(index)) 16 else 32) or itemChanged
            } else {
                itemChanged
            }
            if ((itemChanged and 0x380) == 0) {
                itemDirty = itemDirty or if (composer.changed(site)) 256 else 128
            }
            // The same skip test again, now also covering the site value.
            if ((itemDirty and 0x16d1) == 1168 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The container color comes from the surface color of the current theme.
                val colors = ListItemDefaults.colors(composer.consume(LocalColorScheme).surface, composer, 510)
                // The labels, index, scope and context go to SiteActions, which fills the trailing
                // slot.
                ListItem(composableLambda(composer, 2118037533, SiteHeadline(site, 0)), null, null, null, null,
                    composableLambda(composer, 1088168674, SiteActions(site, labels, index, scope, context)), colors,
                    0.0f, 0.0f, composer, 196614, 414)
                HorizontalDivider(null, 0.0f, Color.LightGray, composer, 384, 3)
            }
        }
    }
}
