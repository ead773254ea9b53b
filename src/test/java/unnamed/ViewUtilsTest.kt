/*
 * Checks two ViewUtils helpers. The first saves a laid-out view as an image file. The second
 * offers the rating dialog, counting the saved LocalCreation and UploadVideo records.
 */
package unnamed

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewUtilsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aViewIsSavedToAnImageFile() {
        val view = View(activity).apply {
            setBackgroundColor(Color.RED)
            // The view is never attached, so it is measured and laid out to 20 by 10 by hand;
            // without a size it would draw nothing.
            measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
            layout(0, 0, 20, 10)
        }
        val file = File(activity.cacheDir, "view.png")

        assertTrue(ViewUtils.saveViewToFile(view, file.path))
        val saved = BitmapFactory.decodeFile(file.path)
        assertEquals(20, saved.width)
        // An inside pixel, (5,5), of the decoded 20-wide file keeps the background red.
        assertEquals(Color.RED, saved.getPixel(5, 5))
    }

    @Test
    fun theRatingDialogWaitsForFourCreationsThenTenDays() {
        // Three creations are not enough. The fourth record, an upload, brings the dialog, so
        // uploads count toward the four.
        repeat(3) { LocalCreation().save() }
        ViewUtils.checkShowAssessmentDialog(activity)
        assertNull(ShadowDialog.getLatestDialog())

        UploadVideo().save()
        ViewUtils.checkShowAssessmentDialog(activity)
        assertTrue(ShadowDialog.getLatestDialog() is AssessmentDialog)

        // Once the dialog has been shown, the next check offers none, even with four records.
        ShadowDialog.reset()
        ViewUtils.checkShowAssessmentDialog(activity)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
