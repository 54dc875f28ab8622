// Stand-in for Compose's composer (not served), under SiteItemRenderer's shrunk names:
// it holds the ViewGroup that Android views are added to, and never skips.
package y

import android.view.ViewGroup

interface i_2

class z_2(val group: ViewGroup) : i_2 {
    fun e(value: Any?) = true

    fun c(value: Int) = true

    fun x() = false

    fun S() {}

    fun j(local: () -> Any?) = local()
}
