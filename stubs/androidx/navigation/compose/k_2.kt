// Stand-in for Compose's composable lambda (not served), under SiteItemRenderer's shrunk name.
package androidx.navigation.compose

object k_2 {
    fun l0(composer: y.i_2, key: Int, block: Function2<y.i_2, Int, Unit>) = block
}
