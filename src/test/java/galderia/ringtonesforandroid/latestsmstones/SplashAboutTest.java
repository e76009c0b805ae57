/*
 * Checks two screens under Robolectric. The splash screen must ignore the back key and open the
 * home screen only once its timer fires. The about screen is opened from the home screen's about
 * button. Every test starts from Host.setUp().
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAboutTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void splashIgnoresBackAndOpensHomeAfterItsTimer() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A full back press, down then up, is sent here. The isFinishing check that follows shows
        // it did not close the splash.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With 2600 ms of fake time passed, no screen has started. After 200 ms more (2800 ms in
        // all), the home screen has. So the splash timer must fire between those two points, or
        // this test breaks.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Host.awaitToneList(); // the splash's background load, before the next test drops the list
    }

    @Test
    public void aboutShowsThePrivacyTextRenderedAndBackCloses() {
        // Host.openHome() gives a running home screen. The click only records the started intent,
        // so the about screen is built from that intent by hand.
        HomeScreen home = Host.openHome();
        home.findViewById(R.id.btnAbout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutScreen.class.getName(), intent.getComponent().getClassName());

        AboutScreen about = Robolectric.buildActivity(AboutScreen.class, intent).setup().get();
        String text = ((TextView) about.findViewById(R.id.tv_desc)).getText().toString();
        assertTrue(text.startsWith("This privacy policy"));
        assertTrue(text.contains("What information do we obtain and how is it used?"));
        // Together with the heading checks above, this shows the text was rendered from markup:
        // the headings are there, but no bold or line-break tag is left as plain text.
        assertFalse(text.contains("<b>") || text.contains("<br>"));
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());
    }
}
