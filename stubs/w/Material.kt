// Stand-in for Material 3 (not served), under SiteItemRenderer's shrunk names, drawing Android views.
package w

import android.graphics.Color
import android.widget.LinearLayout

class n_2(private val surface: Int) {
    fun a() = surface
}

object o_2 {
    val a_3: () -> Any? = { n_2(Color.WHITE) }
}

object d0_2 {
    fun a(containerColor: Int, composer: y.i_2, changed: Int) = containerColor
}

object l0_2 {
    /** Lays the headline and then the trailing content in a row on the container colour. */
    fun a(
        headline: Function2<y.i_2, Int, Unit>, modifier: Any?, overline: Any?, supporting: Any?, leading: Any?,
        trailing: Function2<y.i_2, Int, Unit>, containerColor: Int, tonalElevation: Float, shadowElevation: Float,
        composer: y.i_2, changed: Int, defaults: Int
    ) {
        val parent = (composer as y.z_2).group
        val row = LinearLayout(parent.context).apply { setBackgroundColor(containerColor) }
        headline(y.z_2(row), 0)
        trailing(y.z_2(row), 0)
        parent.addView(row)
    }
}
