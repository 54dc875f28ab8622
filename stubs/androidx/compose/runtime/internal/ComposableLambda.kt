// Stand-in for Compose's composable lambda (not served): it gives back its block.
package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer

fun composableLambda(composer: Composer, key: Int, block: Function2<Composer, Int, Unit>) = block
