// Stand-in for Material 3 (not served): the members the sites screen calls, drawing Android views.
package androidx.compose.material3

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composer

class ColorScheme(val surface: Int)

val LocalColorScheme = { ColorScheme(Color.WHITE) }

object ListItemDefaults {
    fun colors(containerColor: Int, composer: Composer, changed: Int) = containerColor
}

/** Lays the headline and then the trailing content in a row on the container colour. */
fun ListItem(
    headlineContent: Function2<Composer, Int, Unit>, modifier: Any?, overlineContent: Any?, supportingContent: Any?, leadingContent: Any?,
    trailingContent: Function2<Composer, Int, Unit>, colors: Int, tonalElevation: Float, shadowElevation: Float,
    composer: Composer, changed: Int, defaults: Int
) {
    val parent = composer.group
    val row = LinearLayout(parent.context).apply { setBackgroundColor(colors) }
    headlineContent(Composer(row), 0)
    trailingContent(Composer(row), 0)
    parent.addView(row)
}

fun HorizontalDivider(modifier: Any?, thickness: Float, color: Int, composer: Composer, changed: Int, defaults: Int) {
    val parent = composer.group
    parent.addView(View(parent.context).apply { setBackgroundColor(color) },
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxOf(1, thickness.toInt())))
}
