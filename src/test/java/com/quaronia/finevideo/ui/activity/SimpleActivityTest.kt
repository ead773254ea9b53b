/*
 * A Robolectric check that SimpleActivity, given the title "找不到作品" as an extra, puts
 * CantFindCreationFragment into fl_simple, shows the help text, and uses the extra as its title.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class SimpleActivityTest {
    @Test
    fun cantFindMyCreationHelpIsShown() {
        val app = RuntimeEnvironment.getApplication()
        // This single string extra sets both the fragment that is shown and the title checked
        // below.
        val intent = Intent(app, SimpleActivity::class.java).putExtra(StringDecoder.decode("", ""), "找不到作品")
        val activity = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_simple) is CantFindCreationFragment)
        assertEquals(app.getString(R.string.cant_find_creation_help), activity.findViewById<TextView>(R.id.tv_cant_find_creation).text.toString())
        assertEquals("找不到作品", activity.getTitleText())
    }
}
