package licensing

import android.content.Context
import com.jalmetra.jsprintmanager.Site
import kotlinx.coroutines.CoroutineScope
import ui.SiteActions

class SiteItemRenderer(private val sites: List<Site>, private val labels: List<String>, private val scope: CoroutineScope, private val context: Context) : Function4<m.g_2, Int, y.i_2, Int, Unit> {
    override operator fun invoke(itemScope: m.g_2, index: Int, composer: y.i_2, changed: Int) {
        // Change flags of the item lambda, skipped when nothing changed
        var dirty = if ((changed and 0xe) == 0) {
            (if ((composer as y.z_2).e(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if ((composer as y.z_2).c(index)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && (composer as y.z_2).x()) {
            (composer as y.z_2).S()
        } else {
            val site = sites[index]
            val itemChanged = (dirty and 0x70) or (dirty and 0xe)
            var itemDirty = if ((itemChanged and 0x70) == 0) {
                (if (!(composer as y.z_2).c(index)) 16 else 32) or itemChanged
            } else {
                itemChanged
            }
            if ((itemChanged and 0x380) == 0) {
                itemDirty = itemDirty or if ((composer as y.z_2).e(site)) 256 else 128
            }
            if ((itemDirty and 0x16d1) == 1168 && (composer as y.z_2).x()) {
                (composer as y.z_2).S()
            } else {
                val colors = w.d0_2.a(((composer as y.z_2).j(w.o_2.a_3) as w.n_2).a(), composer, 510)
                w.l0_2.a(androidx.navigation.compose.k_2.l0(composer, 2118037533, SiteHeadline(site, 0)), null, null, null, null,
                    androidx.navigation.compose.k_2.l0(composer, 1088168674, SiteActions(site, labels, index, scope, context)), colors,
                    0.0f, 0.0f, composer, 196614, 414)
                y3.e0_2.y(null, 0.0f, o0.q_2.d, composer, 384, 3)
            }
        }
    }
}
