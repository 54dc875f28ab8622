/*
 * Saves two origins, opens the activity and checks that each origin is shown as a row of its text
 * and a Remove button, in saved order. Clicking the first Remove must leave only the second
 * origin, both on screen and in storage.
 */
package com.jalmetra.jsprintmanager

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import licensing.SaveItems
import licensing.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SitesScreenTest {
    @Test
    fun listsTheSitesAndRemovesOne() {
        val app = RuntimeEnvironment.getApplication()
        SaveItems(app, listOf("https://a.test", "https://b.test")).run()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A function rather than a value, because each click replaces the content view.
        val shown = { views(activity.findViewById<ViewGroup>(android.R.id.content)!!).filterIsInstance<TextView>() }
        // Buttons are TextViews too, so the Remove labels appear in this list.
        assertEquals(listOf("https://a.test", "Remove", "https://b.test", "Remove"), shown().map { it.text.toString() })
        shown().filterIsInstance<Button>().first().performClick()
        assertEquals(listOf("https://b.test", "Remove"), shown().map { it.text.toString() })
        assertEquals(listOf("https://b.test"), MainApp.instance.originStore(app))
    }
}
