// Stand-in for Material 3's divider (not served), under SiteItemRenderer's shrunk name.
package y3

import android.view.View
import android.view.ViewGroup

object e0_2 {
    fun y(modifier: Any?, thickness: Float, color: Int, composer: y.i_2, changed: Int, defaults: Int) {
        val parent = (composer as y.z_2).group
        parent.addView(View(parent.context).apply { setBackgroundColor(color) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxOf(1, thickness.toInt())))
    }
}
