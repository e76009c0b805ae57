package galderia.ringtonesforandroid.latestsmstones;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;
import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

import static org.robolectric.Shadows.shadowOf;

/** The phone's part for the start and the tests: what the media framework knows of each tone. */
final class Host {
    /** Each raw tone's duration in ms, read from its WAV header. */
    static final Map<String, Integer> DURATIONS = new HashMap<>();

    private Host() {
    }

    /** Tells the host's media stand-ins each tone's duration and drops the tone list of an earlier run. */
    static void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Every raw resource is read as a WAV tone.
        for (Field f : R.raw.class.getFields()) {
            int ms = wavDurationMs(readAll(ctx.getResources().openRawResource(f.getInt(null))));
            DURATIONS.put(f.getName(), ms);
            // The media shadows match entries by data source, so this URI must be the one the app
            // passes for the tone.
            DataSource ds = DataSource.toDataSource(ctx,
                    Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/" + f.getName()));
            ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        }
        // Utils is a singleton that keeps its list across tests; clearing it makes the list load
        // again in this run.
        toneListField().set(Utils.getInstance(), null);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.copyFile(in, out);
        in.close();
        return out.toByteArray();
    }

    /** Duration of a PCM WAV file: the data chunk's size over the header's byte rate. */
    static int wavDurationMs(byte[] wav) {
        // The byte rate sits at offset 28, inside the fmt chunk that follows the 12-byte RIFF/WAVE
        // header.
        int byteRate = le32(wav, 28);
        // Each chunk is a 4-byte id and a 4-byte little-endian size, followed by its body; the
        // next chunk starts at pos + 8 + size.
        for (int pos = 12; pos + 8 <= wav.length; pos += 8 + le32(wav, pos + 4)) {
            if (new String(wav, pos, 4).equals("data")) {
                // Example: 88200 data bytes at a byte rate of 44100 give 2000 ms. The 1000L keeps
                // the product in long range.
                return (int) (le32(wav, pos + 4) * 1000L / byteRate);
            }
        }
        throw new IllegalArgumentException("no data chunk");
    }

    private static int le32(byte[] b, int at) {
        // Little-endian. Masking each byte with 0xff stops sign extension from setting the higher
        // bits.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static Field toneListField() throws NoSuchFieldException {
        Field f = Utils.class.getDeclaredField("arrSongsList");
        f.setAccessible(true);
        return f;
    }

    /** Waits for the splash's background load of the tone list, as the splash's 2.72 s give it time to. */
    static void awaitToneList() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        List<?> list;
        // A null list and an empty list both mean the load hasn't finished yet.
        while ((list = (List<?>) toneListField().get(Utils.getInstance())) == null || list.isEmpty()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("tone list not loaded");
            Thread.sleep(10);
        }
    }

    /** Waits for the background reading of every tone's duration. */
    static void awaitDurations(List<RingTItem> items) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (RingTItem item : items) {
            // mDuration holds the ms count as a string. A tone missing from DURATIONS gives
            // "null", which never matches, so the wait times out.
            while (!String.valueOf(DURATIONS.get(item.getFileName())).equals(item.mDuration)) {
                if (System.currentTimeMillis() > end) throw new AssertionError("durations not read");
                Thread.sleep(10);
            }
        }
    }

    /**
     * The home screen as the splash opens it. Its row change animations are left out: the host
     * runs animation frames whenever the looper idles, and with progress updates every 100 ms
     * that would play a tone to its end at every idle.
     */
    static HomeScreen openHome() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        ((RecyclerView) home.findViewById(R.id.rvSngList)).setItemAnimator(null);
        return home;
    }

    /** The list's row for a position, scrolled into view. */
    static View row(HomeScreen home, int position) {
        RecyclerView rv = home.findViewById(R.id.rvSngList);
        // A holder exists only for a row that has been laid out, so scroll there first and let the
        // looper run the layout.
        rv.scrollToPosition(position);
        shadowOf(home.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the details screen as the row's menu button does, returning the intent it started. */
    static Intent menuIntent(HomeScreen home, int position) {
        row(home, position).findViewById(R.id.btn_menu).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static SngDtlsActivity openDetails(int position) {
        // Each call opens a new home screen.
        Intent intent = menuIntent(openHome(), position);
        return Robolectric.buildActivity(SngDtlsActivity.class, intent).setup().get();
    }
}
