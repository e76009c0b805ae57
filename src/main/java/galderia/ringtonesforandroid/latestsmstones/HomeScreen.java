package galderia.ringtonesforandroid.latestsmstones;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;
import galderia.ringtonesforandroid.latestsmstones.utility.FastScroller;
import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

/**
 * The list of bundled tones. A tap on a row plays the tone in the list; the row's menu button
 * opens the details screen.
 */
public class HomeScreen extends AppBaseActivity implements MediaPlayer.OnCompletionListener {

    // Read by SngItemAdapter on every menu tap.
    public static InterstitialAd mInterstitialAd;

    /**
     * Period in ms of the progress task below; each pass also queues the next one.
     */
    private static final int DELAY = 100;
    private ArrayList<RingTItem> item_list;
    private SngItemAdapter adapter;
    private MediaPlayer mediaSngPlayer;
    /**
     * -1 means no row is current. stopSng resets it to -1, and setRowPlaying then touches no row.
     */
    private int curr_item_index = -1;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_home));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        item_list = Utils.getInstance().getSoundFileList(getApplicationContext());
        adapter = new SngItemAdapter(this, item_list);
        RecyclerView rvSngList = findViewById(R.id.rvSngList);
        rvSngList.setLayoutManager(new LinearLayoutManager(this));
        rvSngList.setAdapter(adapter);
        ((FastScroller) findViewById(R.id.fastScroller)).setRecyclerView(rvSngList);
        setClick(R.id.btnAbout);

        // Setting a tone on the details screen only checks these; the request is made here.
        Utils.checkAndRequestPermissions(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, so a tone doesn't keep playing after the list screen is gone.
        stopSng();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAbout) {
            startActivity(new Intent(this, AboutScreen.class));
        }
    }

    /**
     * Plays the row's tone; a tap on the row that is playing pauses it, and a tap on it while
     * paused goes on playing. NO_POSITION (-1) from the holder is ignored.
     */
    public void onSelectItem(int position) {
        if (position < 0 || position >= item_list.size()) {
            return;
        }
        // A tap on the current row toggles between pause and resume instead of starting the tone
        // again.
        if (position == curr_item_index && mediaSngPlayer != null) {
            if (mediaSngPlayer.isPlaying()) {
                pauseSng();
            } else {
                mediaSngPlayer.start();
                setRowPlaying(true);
                updateProgressBar();
            }
            return;
        }
        // Stop first, while curr_item_index still names the old row, so that row goes back to
        // progress 0 and stops showing as playing.
        stopSng();
        try {
            mediaSngPlayer = new MediaPlayer();
            mediaSngPlayer.setOnCompletionListener(this);
            mediaSngPlayer.setDataSource(getApplicationContext(), item_list.get(position).getUriBy(this));
            mediaSngPlayer.prepare();
            mediaSngPlayer.start();
            // Set only after start() succeeds. If the tone can't be opened, the index stays -1
            // from stopSng and no row shows as playing.
            curr_item_index = position;
            setRowPlaying(true);
            updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseSng() {
        if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
            mediaSngPlayer.pause();
        }
        setRowPlaying(false);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of a tone its row's progress goes back to 0, and the next tap starts the tone
        // from the beginning.
        stopSng();
    }

    /**
     * Releases the player and resets the row that it played.
     */
    private void stopSng() {
        // Cancel a pending tick before the player is released, so no update runs for a tone that
        // has stopped.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        if (mediaSngPlayer != null) {
            mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        if (curr_item_index >= 0) {
            item_list.get(curr_item_index).progressValue = 0;
        }
        // Must come before the index reset, because setRowPlaying works on curr_item_index.
        setRowPlaying(false);
        curr_item_index = -1;
    }

    private void setRowPlaying(boolean isPlaying) {
        if (curr_item_index >= 0) {
            item_list.get(curr_item_index).isPlayingState = isPlaying;
            adapter.notifyItemChanged(curr_item_index);
        }
    }

    private void updateProgressBar() {
        // Remove before posting, so repeated plays or resumes never leave two ticks running at
        // once.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        mHandler.postDelayed(mSngUpdateTimeTask, DELAY);
    }

    /**
     * Passes the playing row's progress to the adapter every DELAY ms while the player plays.
     */
    private Runnable mSngUpdateTimeTask = new Runnable() {
        public void run() {
            // The loop ends itself once the player is paused or released; a resume restarts it
            // through updateProgressBar.
            if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
                adapter.updateProgressVal(curr_item_index,
                        Utils.getProgressPercentage(mediaSngPlayer.getCurrentPosition(), mediaSngPlayer.getDuration()));
                mHandler.postDelayed(this, DELAY);
            }
        }
    };
}
