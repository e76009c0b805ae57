/*
 * Shows one bundled sound on a details screen. It plays the sound with seek and progress feedback
 * and steps to the neighbouring sounds in the list. It can also copy the sound to external
 * storage, either to share it or to register it as the ringtone, notification, alarm or a
 * contact's ringtone. onCreate reads the item and its index from the intent, wires the views,
 * fills the labels, loads a banner ad and loads the sound list, and from then on onClick routes
 * every button. The player and playState are kept in step by play, stop, handlePlayPause and
 * onCompletion, while a Handler repeatedly posts mSngUpdateTimeTask to move both progress views.
 * The contact option first needs the contacts permission, then the picker, whose result reaches
 * assignSngToAddressBookContact through onActivityResult.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;
import galderia.ringtonesforandroid.latestsmstones.utility.SngConstants;
import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

public class SngDtlsActivity extends AppBaseActivity implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Request code given to the contact picker; onActivityResult acts only on results that carry
     * this value.
     */
    public final int PICK_CONTACT_REQUEST_CODE =2115 ;
    /**
     * Null while stopped. play creates a new player for each sound and stop releases it, which is
     * why every other method checks it for null first.
     */
    private MediaPlayer mediaSngPlayer;
    private RingTItem sngsItem;
    /**
     * Holds one of the SngConstants playback states; updateView turns it into the play or pause
     * icon.
     */
    private int playState;
    private ImageView btn_play_pause;
    private CircleProgressbar btnSngProgress;
    private ImageButton btn_like;
    private SeekBar sngProgressBar;
    private Indicator play_indication;
    /**
     * Holds the tone option (1 to 4) while the general permission check in handleRToneSetup is
     * pending, and goes back to 0 once that check passes.
     */
    private int assignRTState;
    /**
     * Position of sngsItem in item_list; the intent sets it, and next/prev keep it within 0 to
     * size-1.
     */
    private int curr_item_index;
    /**
     * Empty until loadData runs at the end of onCreate, so next/prev do nothing before then.
     */
    private ArrayList<RingTItem> item_list;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * The four option buttons that setupBtnLayout scales in; the list is rebuilt on each call.
     */
    private final List<View> viewsToAnimates=new ArrayList<View>();
    /**
     * Created during construction, so the progress task is posted to the thread that built the
     * activity, where it can touch the views.
     */
    private Handler mHandler=new Handler();
    /**
     * Milliseconds between progress refreshes, so the bars update about ten times a second while
     * playing.
     */
    private static final int DELAY=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sng_details);
        assignRTState=0;
        item_list = new ArrayList<>();

        // The launching intent must carry extras with a RingTItem under "item"; populateData reads
        // it straight away.
        sngsItem = (RingTItem) getIntent().getExtras().getSerializable("item");
        // Falls back to index 0 when the extra is absent.
        curr_item_index = getIntent().getIntExtra("curr_item_index",0);
        // Must run before any playback, because updateView, onCompletion and the seek listener use
        // the views looked up here.
        buildContentUI();
        setupBtnLayout();
        populateData();
        // The banner is built in code and starts loading at once, but it is only attached to the
        // layout when onAdLoaded fires.
        mAdView = new AdView(SngDtlsActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        final LinearLayout layout = findViewById(R.id.bannerid1);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // A view with a parent cannot be added again, so any earlier parent is detached
                // first in case the ad loads more than once.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                // Add the banner view
                layout.addView(mAdView);

            }
        });
        // setupBtnLayout runs a second time here. It clears viewsToAnimates first, so the buttons
        // start their scale animation again with the same delays.
        setupBtnLayout();
        // The list is loaded last; until it is filled, item_list.size() is 0 and handleNextPrevSng
        // skips both branches.
        loadData();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player here ends playback when the screen goes away; the progress task
        // then stops on its next run, because it finds the player null.
        stop();
    }

    /**
     * Looks up the playback views and registers the clicks; each id passed to setClick has a
     * matching case in onClick. The indicator starts hidden and only appears once play/pause is
     * tapped.
     */
    private void buildContentUI() {
        sngProgressBar = findViewById(R.id.seekBar);
        sngProgressBar.setOnSeekBarChangeListener(this);
        btn_play_pause=findViewById(R.id.btn_play_pause);
        btnSngProgress = findViewById(R.id.btnAudioProgress);
        play_indication = findViewById(R.id.play_indication);
        play_indication.setVisibility(View.INVISIBLE);
        setClick(R.id.btn_play_pause);
        setClick(R.id.btn_next);
        setClick(R.id.btn_prev);
        setClick(R.id.btnOption1);
        setClick(R.id.btnOption2);
        setClick(R.id.btnOption3);
        setClick(R.id.btnOption4);
        setClick(R.id.btnBack);
        setClick(R.id.btnShare);
        setClick(R.id.btnFav);

    }

    /**
     * Reads everything from the current sngsItem, so playSngBy calls it again after switching
     * items. The like button's selected state mirrors Utils.isFavItem for the item's file name.
     */
    private void populateData() {
        TextView tvName = findViewById(R.id.tvName);
        TextView tvTime = findViewById(R.id.tvTime);
        tvName.setText(sngsItem.getName());
        tvTime.setText(Utils.makeShortTimeStrFormat(getApplicationContext(), sngsItem.getDurationInSec()));
        btn_like=findViewById(R.id.btnFav);
        if(Utils.isFavItem(getCurrentContext(),sngsItem.getFileName())){
            btn_like.setSelected(true);
        }else{
          btn_like.setSelected(false);
        }
    }

    /**
     * Clearing first means a repeat call replaces the list rather than appending duplicate
     * entries.
     */
    private void loadData(){
        item_list.clear();
        item_list.addAll(Utils.getInstance().getSoundFileList(getApplicationContext()));
    }



    /**
     * Options 1 to 4 go to handleRToneSetup: 1 sets the ringtone, 2 a contact's ringtone, 3 the
     * notification tone and 4 the alarm.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFav:
                handleLikeAction();
                break;
            case R.id.btnBack:
                closeActivity();
                break;
            case R.id.btnOption1:
                handleRToneSetup(1);
                break;
            case R.id.btnOption2:
                handleRToneSetup(2);
                break;
            case R.id.btnOption3:
                handleRToneSetup(3);
                break;
            case R.id.btnOption4:
                handleRToneSetup(4);
                break;
            case R.id.btnShare:
                handleShareSng();
                break;
            case R.id.btn_play_pause:
                handlePlayPause();
                break;
            case R.id.btn_next:
          handleNextPrevSng(true);
                break;
            case R.id.btn_prev:
                handleNextPrevSng(false);
                break;
            default:{
                break;
            }

        }
    }

    /**
     * Moves one step only while the index stays inside the list; at either end it does nothing.
     * Example: with 5 items and index 3, next gives 4 and plays it; another next fails 4+1<5 and
     * leaves everything as it is. Prev from 0 is likewise ignored.
     */
    private void handleNextPrevSng(boolean is_next){
     int item_count=item_list.size();
     if(is_next && curr_item_index+1<item_count) {
         curr_item_index++;
         playSngBy(curr_item_index);
         return;
     }
     if(!is_next && curr_item_index>0){
         curr_item_index--;
         playSngBy(curr_item_index);
     }
    }

   /**
    * Sets the index and item before play so that populateData shows the new sound; play releases
    * the previous player before starting this one.
    */
   private void playSngBy(int item_index){
        curr_item_index=item_index;
       sngsItem=item_list.get(item_index);
       play(sngsItem);
       populateData();
   }

    /**
     * Collapses each option button to scale 0, then grows it back to 1 with a start delay 100 ms
     * longer than the one before it. Example: delayMillis starts at 230 and is raised before each
     * use, giving 330, 430, 530 and 630 ms for the four buttons.
     */
    private void setupBtnLayout() {
        View btnOp1=findViewById(R.id.btnOption1);
        View btnOp2=findViewById(R.id.btnOption2);
        View btnOp3=findViewById(R.id.btnOption3);
        View btnOp4=findViewById(R.id.btnOption4);
        viewsToAnimates.clear();
        viewsToAnimates.add(btnOp1);
        viewsToAnimates.add(btnOp2);
        viewsToAnimates.add(btnOp3);
        viewsToAnimates.add(btnOp4);
        long delayMillis=230;
       for(int i=0;i<viewsToAnimates.size();i++){
           View vObj=viewsToAnimates.get(i);
           vObj.setScaleX(0);
           vObj.setScaleY(0);
           delayMillis+=100;
           vObj.animate().setStartDelay(delayMillis).scaleX(1).scaleY(1);

       }
    }

    /**
     * Opens the system contact picker; the chosen contact returns through onActivityResult with
     * PICK_CONTACT_REQUEST_CODE.
     */
    public void pickContItem() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PICK_CONTACT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The result data holds the picked contact's URI, which
                // assignSngToAddressBookContact uses to find and update the contact.
                Uri result = data.getData();
                assignSngToAddressBookContact(result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The contacts permission request is the one this activity reacts to. A grant opens
            // the contact picker, which continues the "assign to contact" option.
            case SngConstants.REQUEST_CODE_READ_CONTACTS_PERMISSION: {
                // READ_CONTACTS starts out as granted in the map, and the real results received
                // then overwrite it.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the contacts permission
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Permissions and results are paired by index, so permissions[i] takes
                    // grantResults[i].
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for the contacts permission
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED ) {
                        pickContItem();
                    }
                }
            }
            break;
        }
    }

    /**
     * Left empty: the seek position is applied only once the touch ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Stopping the updates during a drag keeps the task from moving the thumb under the user's
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mSngUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(mediaSngPlayer!=null) {
            mHandler.removeCallbacks(mSngUpdateTimeTask);
            int totalDuration = mediaSngPlayer.getDuration();
            // Utils.progressToTimer combines the bar's progress with the total duration; its
            // result is used as the millisecond position for seekTo.
            int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
            // forward or backward to certain seconds
            mediaSngPlayer.seekTo(currentPosition);
            // Restarts the periodic updates, which onStartTrackingTouch and the line above had
            // cancelled.
            updateProgressBar();
        }
    }

    /**
     * Stops and releases any earlier player first, so at most one player exists at a time.
     */
    private void play(RingTItem sItem) {

        try {
            stop();
            // The item resolves its own Uri, which becomes the player's data source.
            Uri sngUri=sItem.getUriBy(getCurrentContext());

            mediaSngPlayer = new MediaPlayer();
            mediaSngPlayer.setOnCompletionListener(this);
            mediaSngPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaSngPlayer.setDataSource(getApplicationContext(), sngUri);
            // prepare() is synchronous and blocks until the source is ready. Any failure in this
            // block leaves playState STOPPED from stop(), and updateView then shows the play icon.
            mediaSngPlayer.prepare();
            mediaSngPlayer.start();
            // The state and the progress loop are set only after start succeeds; on an exception
            // both are skipped.
            playState = SngConstants.PLAYING;
            updateProgressBar();
        } catch (Exception e) {

        }
        // Runs whether playback started or failed, so the icon always matches playState.
        updateView();
    }

    /**
     * Handles three cases: with no player, a new one is created and started; while playing, the
     * player is paused; when paused or finished, the same player is started again. The indicator
     * is shown first and is hidden again only in the pause branch. updateProgressBar is called in
     * every case, and the task ends on its own when the player is not playing.
     */
    private void handlePlayPause() {
        play_indication.setVisibility(View.VISIBLE);
        if (mediaSngPlayer == null) {
            play(sngsItem);
        } else if (mediaSngPlayer.isPlaying()) {
            if(mediaSngPlayer!=null) {
                play_indication.setVisibility(View.INVISIBLE);
                mediaSngPlayer.pause();
                playState = SngConstants.PAUSED;
            }
        } else {
            if(mediaSngPlayer!=null) {
                mediaSngPlayer.start();
                playState = SngConstants.PLAYING;
            }
        }
        updateView();
        updateProgressBar();

    }

    /**
     * playState values: STOPPED means no player, PLAYING means playing, PAUSED means paused or
     * finished. updateView maps STOPPED and PAUSED to the play icon and PLAYING to the pause icon.
     */
    private void stop() {
        if (mediaSngPlayer != null) {
            mediaSngPlayer.stop();
            mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        playState = SngConstants.STOPPED;
    }

    private void updateView() {
        switch (playState) {
            case SngConstants.STOPPED:
                btn_play_pause.setImageResource(R.drawable.play_btn_m);
                break;
            case SngConstants.PLAYING:
                btn_play_pause.setImageResource(R.drawable.pause_btn_m);
                break;
            case SngConstants.PAUSED:
                btn_play_pause.setImageResource(R.drawable.play_btn_m);
                break;
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is not released on completion, so the next tap on play/pause calls start on
        // the same player instead of creating a new one. Both progress views go back to 0, and the
        // progress task ends because isPlaying is now false.
        playState = SngConstants.PAUSED;
        btnSngProgress.setProgress(0f);
        sngProgressBar.setProgress(0);
        updateView();
        play_indication.setVisibility(View.INVISIBLE);
    }


    /**
     * Copies the sound out of the raw resources, wraps the copy in a content URI from the app's
     * file provider, and offers it through a chooser. If the copy fails, the path is null and
     * nothing is shown.
     */
    private void handleShareSng() {
        String path=copyFileToExternalMemory(sngsItem.getSongResID(getCurrentContext()),sngsItem.getFileNameWithExt());
        if(path==null){
            return;
        }
        Uri uri=FileProvider.getUriForFile(this,getPackageName()+".fileprovider",new File(path));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("audio/mp3");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without storage access of its
        // own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share,"Choose"));
    }

    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // Removing any pending run first keeps exactly one update loop, so repeated calls do not
        // stack parallel loops.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        mHandler.postDelayed(mSngUpdateTimeTask, DELAY);
    }

    /**
     * Periodically updates the progress views while the song is playing
     * */
    private Runnable mSngUpdateTimeTask = new Runnable() {
        public void run() {
            // The task posts itself again only while the player exists and is playing, so pausing,
            // completion or stop ends the loop on its next run.
            if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
                long totalDuration = mediaSngPlayer.getDuration();
                long currentDuration = mediaSngPlayer.getCurrentPosition();


                // The same progress value feeds both the circular button and the seek bar, so both
                // are on one scale.
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                // Updating progress bar
                btnSngProgress.setProgress(progress);
                sngProgressBar.setProgress(progress);
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    /**
     * Saves through Utils and then flips the button's selected state locally, without rereading
     * isFavItem; populateData reads it fresh when the item changes.
     */
    private void handleLikeAction(){
        Utils.saveFavItem(getCurrentContext(),sngsItem.getFileName());
        btn_like.setSelected(!btn_like.isSelected());
    }



    /**
     * checkAndRequestPermissions returning false ends the call, and assignRTState keeps the
     * option. Once it passes, option 2 also needs the contacts permission, and if that is not yet
     * granted the picker is opened from onRequestPermissionsResult after the user allows it.
     * Options 1, 3 and 4 go to setAsDefaultRingTnOrNotif with the same id.
     */
    private void handleRToneSetup(int id){
           assignRTState=id;
        if (!Utils.checkAndRequestPermissions(this,false)) {
           return;
       }
        assignRTState=0;

          switch (id){
            case 1:
                setAsDefaultRingTnOrNotif(id);
                break;
            case 2:
                if (Utils.checkAndRequestContactsPermissions(getCurrentContext())) {
                    SngDtlsActivity.this.pickContItem();
                }
                break;
            case 3:
                setAsDefaultRingTnOrNotif(id);
                break;
            case 4:
                setAsDefaultRingTnOrNotif(id);
                break;

        }
    }


    /**
     * Copies the sound to <external storage>/<package>/RingtoneContact and replaces any
     * media-store row for that path with a new ringtone entry. It then writes that entry's URI as
     * the picked contact's custom ringtone. An exception at any step prints the trace and returns
     * before the success message.
     */
    private void assignSngToAddressBookContact(Uri pickedContUri) {
        String name="";
        // The contact id is the last segment of the picked URI; for example, a URI ending in
        // /contacts/42 gives "42".
        String contactID = pickedContUri.getLastPathSegment();
        File dir =
                new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/"+getCurrentContext().getPackageName()+"/RingtoneContact");
        // If the directory cannot be made, the FileOutputStream below throws, and the outer catch
        // returns without a message.
        dir.mkdirs();
        try {
            File k = new File(dir, sngsItem.getFileNameWithExt());
            OutputStream fout = new FileOutputStream(k);
            InputStream rin = getResources().openRawResource(sngsItem.getSongResID(getCurrentContext()));
            Utils.copyFile(rin, fout);
            rin.close();
            fout.flush();
            fout.close();
            ContentValues content = new ContentValues();
            content.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            content.put(MediaStore.MediaColumns.TITLE, sngsItem.getFileName());
            content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // The file is written above, so this is the size of this copy.
            content.put(MediaStore.MediaColumns.SIZE, k.length());
            content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            content.put(MediaStore.Audio.Media.IS_ALARM, false);
            content.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri tonesUri =
                    MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // Deleting any row with the same DATA path before inserting keeps repeated assignments
            // from leaving duplicate media entries.
            getContentResolver().delete(tonesUri, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{k.getAbsolutePath()});
            // The URI of the new media row is what the contact's CUSTOM_RINGTONE is set to below.
            Uri uri = getContentResolver().insert(tonesUri, content);
            try {
                //set the ringtone for this contact
                Cursor cursor = managedQuery(pickedContUri,
                        new String[]
                                { ContactsContract.Contacts._ID,
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                                }, null, null, null);
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    Uri contactUri =
                            Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            ContactsContract.Contacts._ID)));
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            contactID);
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                            uri.toString());
                    // Updates the contact through a URI built from the cursor's _ID, with the
                    // picked id as RAW_CONTACT_ID.
                    getContentResolver().update(contactUri, values, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
          // The message is shown only when copying and updating went through. name stays empty
          // if the contact cursor had no row.
          Utils.showSuccessMessage(SngDtlsActivity.this,"",String.format(getResStringBy(R.string.assign_rt_msg),name));
        }


    /**
     * Only options 1, 3 and 4 reach here from handleRToneSetup; they select ringtone, notification
     * or alarm. Without the write-settings permission the call returns with no message.
     */
    private void setAsDefaultRingTnOrNotif(int option_id ) {
        boolean permissionGranted=Utils.checkSystemWritePermission(SngDtlsActivity.this);
       if(!permissionGranted){
           return;
       }
        boolean is_ringtone,is_notification,is_alarm;
        is_ringtone=is_notification=is_alarm=false;
        // These defaults apply only when the switch below matches no case.
        int type= RingtoneManager.TYPE_RINGTONE;
        String msg=getResStringBy(R.string.change_rt_msg);
        String basicDir="/SMSNOTIF";
        switch (option_id){
            case 1:
                is_ringtone=true;
                type= RingtoneManager.TYPE_RINGTONE;
                msg=getResStringBy(R.string.change_rt_msg);
                basicDir="/Ringtone";
                break;
            case 3:
                is_notification=true;
                type=RingtoneManager.TYPE_NOTIFICATION;
                msg=getResStringBy(R.string.change_notification_msg);
                basicDir="/SMSNOTIF";
                break;
            case 4:
                is_alarm=true;
                type=RingtoneManager.TYPE_ALARM;
                msg=getResStringBy(R.string.change_alarm_msg);
                basicDir="/Alarm";
        }


        // The target folder depends on the option; for example, option 4 writes to <external
        // storage>/<package>/Alarm.
        File notifDir =
                new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/"+getCurrentContext().getPackageName()+basicDir);
        notifDir.mkdirs();
        try {
            File k = new File(notifDir, sngsItem.getFileNameWithExt());
            // The inner try handles copy and media-store failures, and the outer one handles
            // failure to open the output file; both print the trace and return without a message.
            OutputStream fout = new FileOutputStream(k);
            try {
                InputStream rin = getResources().openRawResource(sngsItem.getSongResID(getCurrentContext()));
                Utils.copyFile(rin, fout);
                rin.close();
                fout.flush();
                fout.close();
                ContentValues content = new ContentValues();
                content.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                content.put(MediaStore.MediaColumns.TITLE, sngsItem.getFileName());
                content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                content.put(MediaStore.Audio.Media.ARTIST, "");
                content.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, is_notification);
                content.put(MediaStore.Audio.Media.IS_ALARM,  is_alarm);
                content.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri tonesUri =
                        MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                // As in the contact path, the old row for the same file is deleted so that a
                // single media entry remains.
                getContentResolver().delete(tonesUri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                // The newly inserted entry is what RingtoneManager then sets as the default for
                // the chosen type.
                Uri uri = getContentResolver().insert(tonesUri, content);
                //set the song as the default tone of the chosen type
                RingtoneManager.setActualDefaultRingtoneUri(getCurrentContext(),
                        type, uri);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

                     // The message depends on the "valide" flag in the "MyPref" preferences. When
                     // it is false, including when it was never stored, showSuccessMessages shows
                     // messageringtones; when it is true, the type-specific msg is shown.
                     SharedPreferences pref=getSharedPreferences("MyPref",0);
                        boolean valide = pref.getBoolean("valide",false);
                        if (!valide) {
                          Utils.showSuccessMessages(SngDtlsActivity.this,"",getString(R.string.messageringtones));
                       }else{
           Utils.showSuccessMessage(SngDtlsActivity.this,"",msg);
       }
    }
    /**
     * Copies a raw resource into external storage under targetFileName and returns the path, or
     * null if opening, reading or writing fails.
     */
    private String copyFileToExternalMemory(int fid, String targetFileName) {
        // Each share writes the raw resource into this fixed path under the target file name,
        // replacing any earlier copy. The caller shares that file through the file provider.
        String file_to_copy = Environment.getExternalStorageDirectory() + "/Android/data/"+targetFileName;

        final int MAX_LENGTH=1024;  //Bytes
        FileOutputStream fos;
        try {
            // Opening the stream creates the file or truncates an earlier copy with the same name.
            fos = new FileOutputStream(file_to_copy);
            InputStream isr = getResources().openRawResource(fid);
            byte[] buffer = new byte[MAX_LENGTH];
            int nbytes;
            try {
                // Copies in chunks of up to 1024 bytes and stops when read returns -1 at the end
                // of the resource.
                while ((nbytes = isr.read(buffer)) > 0) {
                    fos.write(buffer, 0, nbytes);
                }
            } finally{
                isr.close();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The path is returned only when the copy went through; null tells the caller it failed.
        return file_to_copy;
    }


}
