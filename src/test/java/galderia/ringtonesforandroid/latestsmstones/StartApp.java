/*
 * Drives the app the way a launch would. It builds the splash and lets its background tone load
 * and timer run. It then builds the home screen from the intent the splash started. Robolectric
 * only records started activities, so each screen is created here from the recorded intent.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (not a test; run by the README's start command): the launcher's
 * splash, then the home screen it opens. Prints what the home screen shows and writes a PNG of
 * each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.setUp();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        snapshot(splash, "splash");
        Host.awaitToneList();
        // 2720 ms of fake time lets the splash timer run. If the timer has not fired, next is null
        // and the line below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2720));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rvSngList);
        // Waits for the durations of every listed sound file. Then idle() runs what they posted to
        // the main looper, so each row shows its time before it is read.
        Host.awaitDurations(Utils.getInstance().getSoundFileList(home));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen: " + list.getAdapter().getItemCount() + " tones");
        // The child count covers only the rows laid out in the view. This may print fewer lines
        // than the item count above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        snapshot(home, "home");
    }

    /**
     * Idles first so pending layout and drawing run; createBitmap throws if the decor view has
     * zero width or height. Native graphics mode makes draw produce real pixels. The target
     * directory must already exist, or FileOutputStream throws. PNG is lossless, so the quality of
     * 100 has no effect.
     */
    private static void snapshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screen written: " + out.getAbsolutePath());
    }
}
