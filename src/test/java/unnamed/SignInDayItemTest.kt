/*
 * Pins SignInDayItem.itemType: (3,3) gives 11, (4,3) gives 1, (7,6) gives 2, and (7,7) gives 21.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class SignInDayItemTest {
    @Test
    fun theSignInCalendarMarksSignedDaysAndTheSeventhDay() {
        assertEquals(11, SignInDayItem(3, 3, "", 0).itemType)
        assertEquals(1, SignInDayItem(4, 3, "", 0).itemType)
        assertEquals(2, SignInDayItem(7, 6, "", 0).itemType)
        assertEquals(21, SignInDayItem(7, 7, "", 0).itemType)
    }
}
