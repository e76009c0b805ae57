/*
 * Checks the short duration format. 125 seconds (2 min 5 s) shows as "2:05", with two-digit
 * seconds. 3725 seconds (1 h 2 min 5 s) shows as "1:02:05", with the hour and zero-padded minutes.
 */
package galderia.ringtonesforandroid.latestsmstones.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void durationShowsHoursOnlyWhenThereAreAny() {
        assertEquals("2:05", Utils.makeShortTimeStrFormat(RuntimeEnvironment.getApplication(), 125));
        assertEquals("1:02:05", Utils.makeShortTimeStrFormat(RuntimeEnvironment.getApplication(), 3725));
    }
}
