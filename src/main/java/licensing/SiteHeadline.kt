package licensing

import android.widget.LinearLayout
import android.widget.TextView
import com.jalmetra.jsprintmanager.Site

class SiteHeadline(private val site: Site, private val key: Int) : Function2<y.i_2, Int, Unit> {
    override operator fun invoke(composer: y.i_2, changed: Int) {
        val row = (composer as y.z_2).group
        row.addView(TextView(row.context).apply { text = site.origin }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
}
