/*
 * Robolectric tests that drive the home screen as a user would and check both the rows on screen
 * and the shared tone list behind them. Each test first runs Host.setUp, which gives Robolectric's
 * media shadows each raw tone's duration and clears the cached tone list, and then opens the
 * screen through Host.openHome. Time moves only when the main looper is idled, so the 100 ms
 * progress ticks and playback completion run exactly as far as each test idles.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;
import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private HomeScreen home;
    private List<RingTItem> items;

    @Before
    public void setUp() throws Exception {
        // Must come before openHome, or the player shadows would not know the tones' durations and
        // the screen would reuse a tone list from an earlier test.
        Host.setUp();
        home = Host.openHome();
        // The progress and playing-state checks below only hold because this is the same item list
        // whose objects the screen's adapter changes.
        items = Utils.getInstance().getSoundFileList(home);
    }

    @Test
    public void listShowsEveryToneWithItsNameAndTheDurationOfItsFile() throws Exception {
        // Durations are read off the main thread, so the rows' time texts are only final once
        // every item's duration matches its file.
        Host.awaitDurations(items);
        // Request code 45 comes from the permission request the screen makes in onCreate.
        assertEquals(45, shadowOf(home).getLastRequestedPermission().requestCode); // storage, for setting tones
        assertEquals(102, ((RecyclerView) home.findViewById(R.id.rvSngList)).getAdapter().getItemCount());
        for (int i = 0; i < 102; i++) {
            // Rows 0 to 61 are tone1 to tone62, and rows 62 to 101 are file1 to file40: i = 62
            // gives file1 and i = 101 gives file40.
            String file = i < 62 ? "tone" + (i + 1) : "file" + (i - 61);
            int ms = Host.DURATIONS.get(file);
            View row = Host.row(home, i);
            assertEquals(home.getString(home.getResources().getIdentifier(file, "string", home.getPackageName())),
                    ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Shown as minutes:seconds. For tone6's 2865 ms that is 2865 / 60000 = 0 and 2865 /
            // 1000 % 60 = 2, so "0:02".
            assertEquals(String.format("%d:%02d", ms / 60000, ms / 1000 % 60),
                    ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            // A banner shows on rows 3, 6, 9 and so on up to 99, and never on row 0.
            assertEquals(i > 0 && i % 3 == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.adViewBanner).getVisibility());
        }

        // A row recycled for another tone before its own duration read ends keeps the new tone's.
        RingTItem unread = new RingTItem("Tone 1", "0", "tone1");
        // The holder is bound to the unread tone first and then rebound to tone6 at once, so the
        // first duration read is still running when the rebind happens.
        SngItemAdapter adapter = new SngItemAdapter(home, new ArrayList<>(Arrays.asList(unread, items.get(5))));
        SngItemAdapter.ItemHolder holder = adapter.onCreateViewHolder((RecyclerView) home.findViewById(R.id.rvSngList), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // When this returns, the unread tone's own read has finished. The sleep and the idle then
        // let any text update it posted run before the check.
        Host.awaitDurations(Arrays.asList(unread));
        Thread.sleep(200);
        shadowOf(home.getMainLooper()).idle();
        assertEquals("0:02", ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void rowTapPlaysInTheListAndTapAgainPausesUntilCompletionResets() {
        // The screen ignores an out-of-range position, so nothing plays and no row changes.
        home.onSelectItem(-1); // NO_POSITION from a row that is being laid out
        Host.row(home, 5).findViewById(R.id.layoutBody).performClick(); // tone6: 2865 ms
        assertRow(5, true);
        idle(1100);
        assertEquals(50, items.get(5).progressValue);

        // A second tap on the playing row pauses it. The progress tick only reposts itself while
        // the player plays, so the value stays at 50 through the next second.
        Host.row(home, 5).findViewById(R.id.layoutBody).performClick();
        assertRow(5, false);
        idle(1000);
        assertEquals(50, items.get(5).progressValue);

        // Choosing another row first runs stopSng, which releases the old player and sets row 5's
        // progress back to 0.
        Host.row(home, 2).findViewById(R.id.layoutBody).performClick(); // another row takes over
        assertRow(2, true);
        assertEquals(0, items.get(5).progressValue);
        // This is long enough for the new tone to finish. onCompletion then clears the row's
        // playing state and its progress.
        idle(3000);
        assertRow(2, false);
        assertEquals(0, items.get(2).progressValue);
    }

    @Test
    public void menuButtonOpensDetailsForThatToneAndPausesListPlayback() {
        Host.row(home, 5).findViewById(R.id.layoutBody).performClick();
        View menu = Host.row(home, 7).findViewById(R.id.btn_menu);
        // Loading again here keeps the ad from being ready when the menu is tapped, so the details
        // screen opens without an ad being shown first.
        HomeScreen.mInterstitialAd.loadAd(new AdRequest.Builder().build()); // still loading at the tap, then fails
        menu.performClick();
        // Lets the work posted by the tap run before the started intents are read.
        idle(20);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SngDtlsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tone 8", ((RingTItem) intent.getSerializableExtra("item")).getName());
        assertEquals(7, intent.getIntExtra("curr_item_index", -1));
        assertNull(shadowOf(home).getNextStartedActivity().getComponent()); // the storage request: no second details screen
        assertRow(5, false);
    }

    @Test
    public void draggingTheScrollHandleScrollsTheListWhileTheBubbleShowsTheRowsFirstLetter() {
        shadowOf(home.getMainLooper()).idle();
        RecyclerView rv = home.findViewById(R.id.rvSngList);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        View scroller = home.findViewById(R.id.fastScroller);
        View handle = home.findViewById(R.id.fastscroller_handle);
        TextView bubble = home.findViewById(R.id.fastscroller_bubble);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The x position is the handle's centre in window coordinates, so a touch there passes
        // FastScroller's check that the touch is not left of the handle.
        float x = at[0] + handle.getWidth() / 2f;
        scroller.getLocationInWindow(at);
        int top = at[1];
        int bottom = top + scroller.getHeight() - 1;

        touch(MotionEvent.ACTION_DOWN, x, top + 1);
        // Near the bottom the proportion is almost 1, and round(proportion * 101) picks the last
        // row. Near the top it picks row 0, which is why the bubble then shows the first tone's
        // initial letter.
        touch(MotionEvent.ACTION_MOVE, x, bottom);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("M", bubble.getText().toString());
        assertEquals(101, lm.findLastVisibleItemPosition());
        assertEquals("Melody 40", ((TextView) Host.row(home, 101).findViewById(R.id.tv_name)).getText().toString());

        touch(MotionEvent.ACTION_MOVE, x, top);
        assertEquals("T", bubble.getText().toString());
        assertEquals(0, lm.findFirstVisibleItemPosition());
        touch(MotionEvent.ACTION_UP, x, top);
        assertEquals(View.INVISIBLE, bubble.getVisibility());

        // The scroll listener sets the handle at offset / range * (height - handle height). At the
        // end of the list that puts the handle's bottom edge at the scroller's height, within half
        // a pixel.
        rv.scrollToPosition(101); // a scroll of the list itself moves the handle along
        shadowOf(home.getMainLooper()).idle();
        assertEquals(scroller.getHeight(), handle.getY() + handle.getHeight(), 0.5f);
    }

    private void touch(int action, float x, float y) {
        // Sending the event through the decor view lets normal hit-testing deliver it to
        // FastScroller. The idle then runs the scroll the move started.
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(home.getMainLooper()).idle();
    }

    private void assertRow(int position, boolean playing) {
        // Idling first lets the adapter rebind the changed row before its views are read.
        shadowOf(home.getMainLooper()).idle();
        View row = Host.row(home, position);
        assertEquals(playing, items.get(position).isPlayingState);
        assertEquals(playing ? R.drawable.pause_btn : R.drawable.play_btn,
                shadowOf(((ImageView) row.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
        assertEquals(playing, row.findViewById(R.id.btnAudioProgress).getVisibility() == View.VISIBLE);
        assertEquals(playing, row.findViewById(R.id.play_indication).getVisibility() == View.VISIBLE);
    }

    private void idle(long ms) {
        // Advancing the looper clock runs the progress ticks posted in that time and the shadow
        // player's playback up to that point.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
