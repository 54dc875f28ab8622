// Stand-in for Compose's colours (not served), under SiteItemRenderer's shrunk name.
package o0

import android.graphics.Color

object q_2 {
    val d = Color.LTGRAY
}
