// Stand-in for Compose's list item scope (not served).
package androidx.compose.foundation.lazy

class LazyItemScope
