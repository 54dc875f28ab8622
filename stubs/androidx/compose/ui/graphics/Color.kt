// Stand-in for Compose's colours (not served): Android colour ints.
package androidx.compose.ui.graphics

object Color {
    val LightGray = android.graphics.Color.LTGRAY
}
