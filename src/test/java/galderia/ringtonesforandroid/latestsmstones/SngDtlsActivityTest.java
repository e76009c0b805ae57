/*
 * Robolectric tests of the tone details screen, each opened with the intent the home screen's menu
 * button starts (Host.openDetails builds a new home screen, taps the row's menu and replays that
 * intent). They cover playback with the seek bar, next and previous at the list's ends, a
 * favourite kept across openings, sharing a copied tone through a content URI, and setting the
 * ringtone, notification and alarm tones. They also cover setting a contact's ringtone through a
 * test contacts provider and the rate prompt that comes before the normal messages. Granted
 * permissions, app-op modes and shared preferences live in the Robolectric application, so steps
 * within one test see each other's changes.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SngDtlsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every tone's duration is known to the player and metadata
        // shadows and the tone list is rebuilt.
        Host.setUp();
    }

    @Test
    public void playPauseProgressSeekAndCompletion() throws Exception {
        SngDtlsActivity d = Host.openDetails(5); // tone6: 2865 ms
        click(d, R.id.btn_play_pause);
        assertPlaying(d, true);
        idle(d, 1100);
        assertEquals(50, ((SeekBar) d.findViewById(R.id.seekBar)).getProgress());

        click(d, R.id.btn_play_pause);
        assertPlaying(d, false);
        SeekBar seekBar = d.findViewById(R.id.seekBar);
        // Moving the bar alone does not seek. The position changes only in onStopTrackingTouch,
        // which maps progress 100 of 2865 ms through Utils.progressToTimer.
        seekBar.setProgress(100);
        d.onStopTrackingTouch(seekBar); // the user lets go of the bar
        // Idling for zero time runs the posted work without moving playback on.
        idle(d, 0);
        assertEquals(Utils.progressToTimer(100, 2865), player(d).getCurrentPosition());

        // Playback goes on from the sought position, so the rest of the tone runs out within 900
        // ms. Completion then shows the play icon again and puts the bar back to 0.
        click(d, R.id.btn_play_pause);
        assertPlaying(d, true);
        idle(d, 900);
        assertPlaying(d, false);
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void nextAndPreviousMoveThroughTheListWithoutWrapping() throws Exception {
        SngDtlsActivity first = Host.openDetails(0);
        // At index 0, previous keeps the same tone and never creates a player. Next, by contrast,
        // loads the following tone and starts it at once.
        click(first, R.id.btn_prev);
        assertName(first, "Tone 1");
        assertNull(player(first));
        click(first, R.id.btn_next);
        assertName(first, "Tone 2");
        assertTrue(player(first).isPlaying());
        click(first, R.id.btn_prev);
        assertName(first, "Tone 1");

        // Index 101 is the last row, so next keeps "Melody 40" and still creates no player.
        SngDtlsActivity last = Host.openDetails(101);
        click(last, R.id.btn_next);
        assertName(last, "Melody 40");
        assertNull(player(last));
    }

    @Test
    public void favouriteIsStoredAndShownWhenTheScreenOpensAgain() {
        // The intent is kept so that a second screen can be opened for the same tone, row 3
        // (tone4).
        Intent intent = Host.menuIntent(Host.openHome(), 3);
        SngDtlsActivity d = Robolectric.buildActivity(SngDtlsActivity.class, intent).setup().get();
        assertFalse(d.findViewById(R.id.btnFav).isSelected());
        click(d, R.id.btnFav);
        assertTrue(d.findViewById(R.id.btnFav).isSelected());
        d.finish();
        // The new screen reads the favourite back from storage by file name. That is why the last
        // check asks Utils about "tone4" rather than looking at a view.
        SngDtlsActivity again = Robolectric.buildActivity(SngDtlsActivity.class, intent).setup().get();
        assertTrue(again.findViewById(R.id.btnFav).isSelected());
        click(again, R.id.btnFav);
        assertFalse(Utils.isFavItem(app, "tone4"));
    }

    @Test
    public void shareCopiesTheToneOutAndOpensASendChooser() throws Exception {
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // mkdirs returns true only if it created the directory, so the share step below must write
        // its copy into a directory that did not exist before the test.
        assertTrue(dataDir.mkdirs());
        SngDtlsActivity d = Host.openDetails(2);
        click(d, R.id.btnShare);
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        File copy = new File(dataDir, "tone3.mp3");
        // The shared file is a byte-for-byte copy of the raw tone, under an .mp3 name.
        assertArrayEquals(rawBytes(R.raw.tone3), Host.readAll(new FileInputStream(copy)));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM); // what the receiving app opens
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The receiving app reads through a content URI with a read grant, and that stream yields
        // the same bytes as the raw tone.
        assertArrayEquals(rawBytes(R.raw.tone3), Host.readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void ringtoneNotificationAndAlarmNeedPermissionsThenPointAtTheCopiedTone() throws Exception {
        SngDtlsActivity d = Host.openDetails(4);
        // Without storage permission the option returns quietly: no dialog is shown and no
        // permission is asked for.
        click(d, R.id.btnOption1); // no storage permission: nothing happens
        assertNull(ShadowDialog.getLatestDialog());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With storage permission granted but the write-settings app op refused, the app shows the
        // write-settings message and leaves the default ringtone unset.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(d, R.id.btnOption1);
        assertEquals(app.getString(R.string.write_setting_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Each row holds the button, the RingtoneManager type it sets, and the folder under
        // <external storage>/<package> where the copy goes.
        Object[][] options = {
                {R.id.btnOption1, RingtoneManager.TYPE_RINGTONE, "Ringtone"},
                {R.id.btnOption3, RingtoneManager.TYPE_NOTIFICATION, "SMSNOTIF"},
                {R.id.btnOption4, RingtoneManager.TYPE_ALARM, "Alarm"}};
        for (Object[] option : options) {
            click(d, (Integer) option[0]);
            File copy = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/" + option[2] + "/tone5.mp3");
            assertArrayEquals(rawBytes(R.raw.tone5), Host.readAll(new FileInputStream(copy)));
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, (Integer) option[1]);
            // The default for that type must be an entry under the MediaStore audio URI for the
            // copy's volume. The URI is added to the message so a failure shows what was actually
            // set.
            assertTrue(String.valueOf(uri), uri.toString().startsWith(MediaStore.Audio.Media.getContentUriForPath(copy.getPath()) + "/"));
        }
    }

    @Test
    public void contactAsksForItsPermissionThenSetsThePickedContactsRingtone() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the test provider under the contacts authority, so the app's queries and
        // updates reach it.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SngDtlsActivity d = Host.openDetails(4);
        click(d, R.id.btnOption2);
        assertEquals(47, shadowOf(d).getLastRequestedPermission().requestCode);
        // Robolectric records the runtime permission dialog as an activity started for result,
        // under the same request code 47.
        assertEquals(47, shadowOf(d).getNextStartedActivityForResult().requestCode); // the permission dialog

        grant(Manifest.permission.READ_CONTACTS);
        // Calling the callback by hand stands in for the user's answer. A granted READ_CONTACTS
        // makes the app open the contact picker.
        d.onRequestPermissionsResult(47, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // The picked contact's URI ends in id 7. The provider echoes that id back as _ID, which
        // gives the ringtone update its target URI.
        shadowOf(d).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7), contacts.updated);
        // The "/x" path only selects the external volume's audio URI, so any entry on external
        // storage matches.
        assertTrue(contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith(MediaStore.Audio.Media.getContentUriForPath(Environment.getExternalStorageDirectory() + "/x") + "/"));
        // The confirmation text includes the display name the provider returns for the picked
        // contact.
        assertTrue(dialogText().contains("Ada Lovelace"));
    }

    @Test
    public void rateIsAskedUntilRatedThenTheTypesOwnMessageShows() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SngDtlsActivity d = Host.openDetails(0);
        click(d, R.id.btnOption1);
        // Before the app is rated, setting a tone shows the rate message instead of the ringtone
        // message.
        assertEquals(app.getString(R.string.messageringtones), dialogText());
        // Confirming opens the store page for R.string.app_link and saves "valide" as true in
        // "MyPref". Later actions use that flag to skip the rate prompt.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent store = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + app.getString(R.string.app_link)));
        assertTrue(app.getSharedPreferences("MyPref", 0).getBoolean("valide", false));

        click(d, R.id.btnOption3);
        // Once rated, the notification option shows its own message.
        assertEquals(app.getString(R.string.change_notification_msg), dialogText());
    }

    /** Stands for the phone's contacts app: one contact, and the update the app makes to it. */
    public static class Contacts extends ContentProvider {
        /**
         * These hold the last update call, so the test can check which contact was changed and
         * with what values.
         */
        Uri updated;
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row for any URI: the display-name column gets a fixed name, _ID gets the
            // URI's last segment, and every other column gets 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Ada Lovelace"
                        : projection[i].equals(ContactsContract.Contacts._ID) ? uri.getLastPathSegment() : 1;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = uri;
            this.values = values;
            // Reports one row changed for any update.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private void grant(String... permissions) {
        // Granting on the application shadow makes the activity's own permission checks pass from
        // then on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private byte[] rawBytes(int id) throws Exception {
        return Host.readAll(app.getResources().openRawResource(id));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the SweetAlert dialog layout, the kind of dialog that the rate
        // and confirmation messages use.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, such as starting a player or
        // showing a dialog.
        shadowOf(a.getMainLooper()).idle();
    }

    private static void idle(Activity a, long ms) {
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertName(Activity a, String name) {
        assertEquals(name, ((TextView) a.findViewById(R.id.tvName)).getText().toString());
    }

    private static void assertPlaying(SngDtlsActivity d, boolean playing) {
        assertEquals(playing ? R.drawable.pause_btn_m : R.drawable.play_btn_m,
                shadowOf(((ImageView) d.findViewById(R.id.btn_play_pause)).getDrawable()).getCreatedFromResId());
        // When paused, the indicator becomes INVISIBLE rather than GONE. The home screen's rows,
        // by contrast, only check that it is not VISIBLE.
        assertEquals(playing ? View.VISIBLE : View.INVISIBLE, d.findViewById(R.id.play_indication).getVisibility());
    }

    private static MediaPlayer player(SngDtlsActivity d) throws Exception {
        // Read through reflection because the field is private. It is null until a tone has been
        // loaded.
        Field f = SngDtlsActivity.class.getDeclaredField("mediaSngPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(d);
    }
}
