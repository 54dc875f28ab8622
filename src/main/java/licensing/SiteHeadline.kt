/*
 * Adds a text view showing the site's origin to the row held in the Composer's group. Its weight
 * of 1 makes it take the width that the trailing content leaves free.
 */
package licensing

import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composer
import com.jalmetra.jsprintmanager.Site

class SiteHeadline(private val site: Site, private val key: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val row = composer.group
        row.addView(TextView(row.context).apply { text = site.origin }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
}
