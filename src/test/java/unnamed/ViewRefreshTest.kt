/*
 * Checks that wrapWithRefreshLayout puts a PageRefreshLayout in the view's place in its parent,
 * with the view inside it, and gives the refresh layout the view's id.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.drake.brv.PageRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewRefreshTest {
    @Test
    fun aWrappedViewKeepsItsPlaceAndIdInsideTheRefreshLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        // A sibling ahead of the list puts the list at index 1, where the refresh layout must then
        // sit.
        parent.addView(View(activity))
        val list = TextView(activity).apply { id = 42 }
        parent.addView(list)
        activity.setContentView(parent)

        // Returns the refresh layout, which becomes the list's new parent.
        val refresh = list.wrapWithRefreshLayout(loadMoreEnabled = false)

        assertSame(refresh, parent.getChildAt(1))
        assertEquals(42, refresh.id)
        assertSame(refresh, list.parent)
    }
}
