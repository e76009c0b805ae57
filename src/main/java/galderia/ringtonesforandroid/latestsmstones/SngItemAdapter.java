/*
 * Binds a list of RingTItem rows into a RecyclerView for HomeScreen, showing each name, a
 * duration, the play state and, on some rows, a banner ad. onCreateViewHolder inflates list_item
 * and ItemHolder looks up its views once. onBindViewHolder then fills them from item_list,
 * starting a background duration read when an item has none cached. The adapter calls onSelectItem
 * and pauseSng on HomeScreen and uses its static interstitial ad. updateData and updateProgressVal
 * are how the list is replaced and a row's progress is moved.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.io.IOException;
import java.util.ArrayList;

import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;
import galderia.ringtonesforandroid.latestsmstones.utility.BubbleTextGetter;
import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

public class SngItemAdapter extends RecyclerView.Adapter<SngItemAdapter.ItemHolder> implements BubbleTextGetter {

    /**
     * Owning screen, used for row selection, pausing playback, posting to the UI thread and
     * starting the details screen.
     */
    private HomeScreen activity;
    /**
     * Rows in display order, indexed by position for binding, bubble text and progress updates;
     * when null, getItemCount reports 0 rows.
     */
    private ArrayList<RingTItem> item_list;

    public SngItemAdapter(HomeScreen activity, ArrayList<RingTItem> item_list) {
        this.activity = activity;
        this.item_list = item_list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the XML layout params are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {

        final RingTItem item = item_list.get(position);

        holder.tv_name.setText(item.mSongsName);
        // Tells a background duration read which item this row shows now.
        holder.tv_time.setTag(item);
        // A duration of zero means none has been read yet, so the row starts a read and shows the
        // value when it arrives; otherwise the cached value is formatted directly.
        if(item.getDurationInSec() == 0) {
            calculateRTDuration(item, holder.tv_time);
        }
        else {
            holder.tv_time.setText(Utils.makeShortTimeStrFormat(activity.getApplicationContext(), item.getDurationInSec()));
        }

        // background color
        if (position % 2 == 0) {
            // ColorDrawable takes ARGB, so 0x20ffffff is white at alpha 0x20 for even rows, while
            // 0xffffff has alpha 0 and is fully transparent; rows 0, 2 and 4 are tinted and rows
            // 1, 3 and 5 are not.
            holder.layout_body.setBackground(new ColorDrawable(0x20ffffff));
        } else {
            holder.layout_body.setBackground(new ColorDrawable(0xffffff));
        }

        // Copied into a final local so the click listener can capture it; it is the position at
        // bind time and is sent as curr_item_index.
        final int item_position = position;

        holder.btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A ready interstitial is shown first and the details screen then opens from
                // onAdClosed; without one, the screen opens at once.
                if (HomeScreen.mInterstitialAd.isLoaded()) {
                    HomeScreen.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The InterstitialAd wasn't loaded yet.");
                    transitionToActivity(SngDtlsActivity.class, holder, item, item_position);
                }

                // The listener is replaced on every click, so only the item clicked last is opened
                // when the ad closes.
                HomeScreen.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The next interstitial is requested before navigating, so a later tap may
                        // find one ready.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        HomeScreen.mInterstitialAd.loadAd(adRequest);
                        transitionToActivity(SngDtlsActivity.class, holder, item, item_position);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The details screen is open already: at once when no ad was loaded, or
                        // from onAdClosed before the next ad was requested.
                    }
                });
            }
        });

        // Playing rows show the circular progress at item.progressValue, a pause icon and the play
        // indicator. Other rows hide the progress with INVISIBLE, which keeps its space, and
        // remove the indicator with GONE.
        if(item.isPlayingState) {
            holder.btnSngProgress.setVisibility(View.VISIBLE);
            holder.btnSngProgress.setProgress(item.progressValue);
            holder.btnPlay.setImageResource(com.evnelia.app.R.drawable.pause_btn);

            holder.play_indication.setVisibility(View.VISIBLE);
        }
        else {
            holder.btnSngProgress.setVisibility(View.INVISIBLE);
            holder.btnPlay.setImageResource(com.evnelia.app.R.drawable.play_btn);

            holder.play_indication.setVisibility(View.GONE);
        }



        // hide & show of banner ads
        if(holder.adViewBanner != null) {
            // Only every third row after the first (3, 6, 9, ...) shows and requests a banner.
            if(position > 0 && position%3 == 0) {
                holder.adViewBanner.setVisibility(View.VISIBLE);
                // Rebinding such a row, for example through updateProgressVal, calls showBannerAds
                // again and so issues a new request.
                showBannerAds(holder.adViewBanner);
            } else {
                holder.adViewBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the list reference and redraws every row; passing null leaves the adapter with no
     * rows.
     */
    public void updateData(ArrayList<RingTItem> item_list) {
        this.item_list = item_list;
        this.notifyDataSetChanged();
    }

    /**
     * The result is written into the item, so rebinding later uses the cached value. The TextView
     * is filled in only while its row still shows that item, since it may by then be recycled.
     */
    private void calculateRTDuration(final RingTItem item, final TextView tvTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the value is stored on the item before the UI post, so
                // the posted runnable formats the new duration.
                item.mDuration = Utils.readAudioMDuration(activity, item.getFileName());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison with the tag set in onBindViewHolder; if the holder
                        // was rebound to another item in the meantime, the result is not written
                        // there.
                        if (tvTime.getTag() == item) {
                            tvTime.setText(Utils.makeShortTimeStrFormat(activity.getApplicationContext(), item.getDurationInSec()));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds an android.resource URI to the raw resource named fileName in this package and
     * returns MediaMetadataRetriever's METADATA_KEY_DURATION string, in milliseconds. Any failure
     * propagates to the caller.
     */
    private String readAudioDuration(Context context, String fileName) throws IOException {
        try {
            Uri item = Uri.parse("android.resource://" + Utils.getPackageName(context) + "/raw/" + fileName);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, item);

            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();

            return duration;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            // The bubble shows the first character of the name, so "Bells" gives "B". An empty or
            // null name or an out-of-range position throws, and the catch makes it return "-".
            return String.valueOf(item_list.get(pos).mSongsName.charAt(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    @Override
    public int getItemCount() {
        return item_list == null ? 0 : item_list.size();
    }

    /**
     * holder is not used; navigation goes through startActivity with no shared-element pairs.
     */
    private void transitionToActivity(Class destActivity, ItemHolder holder, RingTItem item, int curr_item_index) {
        startActivity(destActivity, null, item, curr_item_index);
    }

    private void startActivity(Class destActivity, Pair<View, String>[] pairs, RingTItem item, int curr_item_index) {
        // The pause is scheduled first, but as a delayed post it runs only after this click
        // handler returns and the new activity has been requested.
        stopSngPlaying();

        Intent i = new Intent(activity, destActivity);

        // The details screen receives the clicked item and its bind-time position under the keys
        // "item" and "curr_item_index".
        i.putExtra("item", item);
        i.putExtra("curr_item_index", curr_item_index);

        activity.startActivity(i);
    }

    /**
     * Update progress value
     * @param position : Item position
     * @param progressValue : Value of progress
     */
    public void updateProgressVal(int position, int progressValue) {
        try {
            // Positions at or past the end are skipped; a negative position throws in get and is
            // caught, so no row changes.
            if(this.getItemCount() > position) {
                item_list.get(position).progressValue = progressValue;
                // Rebinds only this row, so onBindViewHolder redraws the progress bar with the new
                // value; the bar is visible only while the item is in the playing state.
                this.notifyItemChanged(position);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout layout_body;
        private ImageView btn_menu, btnPlay;
        private TextView tv_name, tv_time;
        private Indicator play_indication;
        private CircleProgressbar btnSngProgress;
        private AdView adViewBanner;

        public ItemHolder(View itemView) {
            super(itemView);

            // Only the row body gets this holder as its click listener, so onClick is reached from
            // taps on that layout.
            layout_body = itemView.findViewById(R.id.layoutBody);
            layout_body.setOnClickListener(this);

            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnSngProgress = itemView.findViewById(R.id.btnAudioProgress);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_menu = itemView.findViewById(R.id.btn_menu);
            play_indication = itemView.findViewById(R.id.play_indication);
            adViewBanner = itemView.findViewById(R.id.adViewBanner);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnMenu:
                    break;
                default:
                    // getAdapterPosition gives the row's current position, which can differ from
                    // its bind-time position after the list changes.
                    activity.onSelectItem(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Stop sng playing
     */
    private void stopSngPlaying() {
        // new Handler() uses the calling thread's looper, here the main thread of the click, and
        // runs pauseSng 20 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.pauseSng();
            }
        }, 20);
    }

    private void showBannerAds(AdView adView) {
        // Each call builds a fresh request that names one test device, so that device receives
        // test ads.
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("A42CC5EDD0C3631D8348D7FB723E4680");
        AdRequest request = adRequest.build();

        adView.loadAd(request);

        // Every callback is empty; the listener is set after loadAd, and no result is acted on.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
