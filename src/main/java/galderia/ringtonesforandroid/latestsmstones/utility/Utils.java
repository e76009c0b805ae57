/*
 * Gathers Android helpers used across the app: toasts and dialogs, duration and timer formatting,
 * settings kept through SngSharedPref, file and directory operations, permission checks, and
 * intents for the Play Store, web links and mail. Most members are stateless statics; the
 * exception is the singleton from getInstance, whose song list getSoundFileList builds once from
 * paired string and raw resources. That build starts a background thread that fills each item's
 * duration by reading its raw resource through readAudioMDuration, so callers get the list back
 * before those durations are set. Timer slots stay in step by index: getTimerSlotList gives the
 * labels and getTimerValueBy gives the matching seconds.
 */
package galderia.ringtonesforandroid.latestsmstones.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import galderia.ringtonesforandroid.latestsmstones.R;
import galderia.ringtonesforandroid.latestsmstones.SngItems;
import galderia.ringtonesforandroid.latestsmstones.model.RingTItem;

public class Utils {

    public static boolean DEBUG = true;

    /**
     * Cache filled by getSoundFileList and held by the singleton, so every caller of getInstance
     * shares one list and the same RingTItem objects that the duration thread updates.
     */
    private  ArrayList<RingTItem> arrSongsList;

    static private Utils instance;

    /**
     * Creates the single instance lazily on first call; later calls return the same object and
     * with it the cached song list.
     */
    static public Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private Utils() {
        // Do nothing
    }

    /**
     * Uses the short toast duration; the context is used only to build the toast.
     */
    public static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessMessage(Activity context, String title, String msg) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .show();
    }

    public static void showErrorMessage(Activity context, String title, String msg) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .show();
    }


    /**
     * The lint suppression covers the builder constructor that takes a theme argument.
     */
    @SuppressLint("NewApi")
    public static void showMessageDialog(Activity context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The listener is empty because an AlertDialog button dismisses the dialog by itself once
        // its listener returns.
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }


    /**
     * Like showSuccessMessage but with two buttons: confirm writes the "valide" flag into the
     * "MyPref" preferences and opens the app's store page, and cancel only closes the dialog.
     */
    public static void showSuccessMessages(final Activity context, String title, String msg) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setConfirmButton("ok", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this
                        // app.
                        SharedPreferences.Editor editor = context.
                                getSharedPreferences("MyPref", 0).edit();

                        rateIntent.setData(Uri.parse("market://details?id=" + context.getString(R.string.app_link)));
                        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getString(R.string.app_link)));
                        editor.putBoolean("valide", true);
                        // commit() writes synchronously, so the flag is on disk before the store
                        // activity starts.
                        editor.commit();
                        context.startActivity(rateIntent);
                    }
                })
                .setCancelButton("cancel", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Needs the window token of the focused view; with no focused view there is no token and
     * nothing is done.
     */
    public static void hideKeyboardWindow(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Takes seconds and drops whole days through the modulo by 24, so the hours field is 0 to 23.
     * Example: 3725 gives 1 hour, 2 minutes, 5 seconds, so "01:02:05"; 125 gives "02:05", because
     * the hour field is shown only when non-zero. Zero gives "00:00" and negative input throws.
     */
    public static String getDurationBreakdown(long duration) {
        if (duration < 0) throw new IllegalArgumentException
                ("Duration must be greater than zero!");
        long minutes = TimeUnit.SECONDS.toMinutes(duration) % 60;
        long seconds = TimeUnit.SECONDS.toSeconds(duration) % 60;
        String sInfo = "";
        if (TimeUnit.SECONDS.toHours(duration) % 24 > 0) {
            sInfo = String.format("%02d:%02d:%02d", TimeUnit.SECONDS.toHours(duration) % 24, minutes, seconds);
        } else {
            sInfo = String.format("%02d:%02d", minutes, seconds);
        }
        return sInfo;
    }

    /**
     * Same breakdown as getDurationBreakdown but as words without padding: 3725 gives "1 hours 2
     * mins 5 secs" and 125 gives "2 mins 5 secs".
     */
    public static String getDurationBreakdownInText(long duration) {
        if (duration < 0) throw new IllegalArgumentException
                ("Duration must be greater than zero!");
        long minutes = TimeUnit.SECONDS.toMinutes(duration) % 60;
        long seconds = TimeUnit.SECONDS.toSeconds(duration) % 60;
        String sInfo = "";
        if (TimeUnit.SECONDS.toHours(duration) % 24 > 0) {
            sInfo = String.format("%d hours %d mins %d secs", TimeUnit.SECONDS.toHours(duration) % 24, minutes, seconds);
        } else {
            sInfo = String.format("%d mins %d secs", minutes, seconds);
        }
        return sInfo;
    }

    /**
     * An empty stored string is turned into null, so callers test for null to know no language was
     * saved.
     */
    public static String getSavedLanguageOption(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        String sLang = spf.getValue_string("LANG_KEY");
        return (sLang.length() > 0) ? sLang : null;
    }

    public static void saveLanguageOption(Context context, String option) {
        SngSharedPref spf = new SngSharedPref(context);
        spf.setValue_string("LANG_KEY", option);
    }

    /**
     * Stored under "SOUND_INDEX_KEY" and read back by getSoundItemIndex.
     */
    public static void saveSoundItemIndex(Context context, int index) {
        SngSharedPref spf = new SngSharedPref(context);
        spf.setValue_int("SOUND_INDEX_KEY", index);
    }

    public static int getSoundItemIndex(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        return spf.getValue_int("SOUND_INDEX_KEY");
    }

    /**
     * The argument is parsed as a whole URI, so it has to be a full link rather than a bare
     * package id; when no app can handle it the exception is swallowed and nothing happens.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
        } catch (android.content.ActivityNotFoundException ana) {
        }
    }

    public static void openWebLink(Context context, String webLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        } catch (android.content.ActivityNotFoundException ana) {
        }
    }

    /**
     * Only the recipient and the plain-text type are set on the intent; the chooser lets the user
     * pick a mail app, and if none exists the call does nothing.
     */
    public static void composeMailBy(Context context, String address, int appId) {
        try {
            String[] TO = {address};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            context.startActivity(Intent.createChooser(emailIntent, "Send mail"));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    /**
     * True is the default passed to the preference read, so a fresh install reports a first launch
     * until something stores false under this key.
     */
    public static boolean isFirstTimeLaunch(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        return spf.getValue_bool("IS_FIRST_TIME_LAUNCH", true);
    }

    /**
     * Counts calls in "RATE_APP_INDEX_KEY" and returns true about every tenth one. Example: a
     * stored 9 becomes 10 and gives false; the next call sees 10, gives true and stores 1, so nine
     * more false calls follow before the next true. The value 99 written by setRateAppOptionDone
     * stops the counting for good.
     */
    public static boolean isRateAppOption(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        int index = spf.getValue_int("RATE_APP_INDEX_KEY");
        // 99 marks that rating is done; returning before the write keeps the marker in place.
        if (index == 99) {
            return false;
        }
        boolean isShow = false;
        if (index >= 10) {
            isShow = true;
            index = 0;
        }
        // Pre-increment, so after a true result the stored value is 1, not 0.
        spf.setValue_int("RATE_APP_INDEX_KEY", ++index);
        return isShow;
    }

    /**
     * Writes the marker value that makes isRateAppOption always return false from then on.
     */
    public static void setRateAppOptionDone(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        spf.setValue_int("RATE_APP_INDEX_KEY", 99);
    }

    /**
     * Converts HTML markup into styled text for a TextView, using the single-argument
     * Html.fromHtml.
     */
    public static Spanned getHtmlTxt(String sTxt) {
        return Html.fromHtml(sTxt);
    }

    /**
     * Joins with a plain comma and no spaces, e.g. ["a","b"] gives "a,b"; an empty list gives "".
     */
    public static String getCommaSepStr(ArrayList<String> tagList) {
        return TextUtils.join(",", tagList);
    }

    public static void writeConsoleLog(String msg) {
        System.out.println(msg);
    }

    /**
     * mkdirs creates any missing parent folders too; its boolean result is not returned, so
     * callers cannot tell whether creation worked.
     */
    public static void createDirectory(String path)  {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Directories go through the recursive delete, files through a single delete; false means
     * something could not be removed.
     */
    public static boolean removeFile(String path) {
        File file = new File(path);
        if (file.isDirectory())
            return deleteNonEmptyDir(file);
        else
            return file.delete();
    }

    public static boolean removeDirectory(String path) {
        return deleteNonEmptyDir(new File(path));
    }

    /**
     * Deletes depth-first, children before the directory itself, since a directory must be empty
     * to delete. The first child that fails stops the walk and returns false, leaving the rest in
     * place.
     */
    public static boolean deleteNonEmptyDir(File file) {
        if (file.isDirectory())
            for (String child : file.list())
                if (!deleteNonEmptyDir(new File(file, child)))
                    return false;
        return file.delete();
    }

    /**
     * True for both files and directories at the path.
     */
    public static boolean isFileOrDirExist(String filePath) {
        if (new File(filePath).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends a newline after every line read, so a non-empty file's text always ends with one. On
     * any IOException, including a missing file, the exception is swallowed and the text collected
     * so far is returned, which may be "".
     */
    public static String readTextFile(String path)  {
         File mFile = new File (path);

        StringBuilder text = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(mFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return text.toString();
    }

    public static boolean isAccelerometerSupported(Context context) {
        try {
            // Checks for an accelerometer on KitKat or later; any exception is reported as not
            // supported.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Throws Resources.NotFoundException when the id does not exist.
     */
    public static String getResStringBy(Context context, int sId) {
        return context.getResources().getString(sId);
    }

    /**
     * Returns the cached list when it already holds items; otherwise it builds 102 entries, 62
     * tones followed by 40 files, each pairing a display-name string with a raw audio resource.
     * The returned list is the shared field itself, not a copy, and durations are still being
     * filled by a background thread when it comes back.
     */
    public ArrayList<RingTItem> getSoundFileList(Context context) {
        if (arrSongsList != null && arrSongsList.size() > 0) {
            return arrSongsList;
        }
        // Kept separate from the check above so an existing but empty cache is reused and refilled
        // rather than replaced.
        if (arrSongsList == null) {
            arrSongsList = new ArrayList<>();
        }
        ArrayList<RingTItem> arrTempList = new ArrayList<>();
        ArrayList<SngItems>arrSngItems =  new ArrayList<>();
        arrSngItems.add(new SngItems(R.string.tone1, R.raw.tone1));
        arrSngItems.add(new SngItems(R.string.tone2, R.raw.tone2));
        arrSngItems.add(new SngItems(R.string.tone3, R.raw.tone3));
        arrSngItems.add(new SngItems(R.string.tone4, R.raw.tone4));
        arrSngItems.add(new SngItems(R.string.tone5, R.raw.tone5));
        arrSngItems.add(new SngItems(R.string.tone6, R.raw.tone6));
        arrSngItems.add(new SngItems(R.string.tone7, R.raw.tone7));
        arrSngItems.add(new SngItems(R.string.tone8, R.raw.tone8));
        arrSngItems.add(new SngItems(R.string.tone9, R.raw.tone9));
        arrSngItems.add(new SngItems(R.string.tone10, R.raw.tone10));
        arrSngItems.add(new SngItems(R.string.tone11, R.raw.tone11));
        arrSngItems.add(new SngItems(R.string.tone12, R.raw.tone12));
        arrSngItems.add(new SngItems(R.string.tone13, R.raw.tone13));
        arrSngItems.add(new SngItems(R.string.tone14, R.raw.tone14));
        arrSngItems.add(new SngItems(R.string.tone15, R.raw.tone15));
        arrSngItems.add(new SngItems(R.string.tone16, R.raw.tone16));
        arrSngItems.add(new SngItems(R.string.tone17, R.raw.tone17));
        arrSngItems.add(new SngItems(R.string.tone18, R.raw.tone18));
        arrSngItems.add(new SngItems(R.string.tone19, R.raw.tone19));
        arrSngItems.add(new SngItems(R.string.tone20, R.raw.tone20));
        arrSngItems.add(new SngItems(R.string.tone21, R.raw.tone21));
        arrSngItems.add(new SngItems(R.string.tone22, R.raw.tone22));
        arrSngItems.add(new SngItems(R.string.tone23, R.raw.tone23));
        arrSngItems.add(new SngItems(R.string.tone24, R.raw.tone24));
        arrSngItems.add(new SngItems(R.string.tone25, R.raw.tone25));
        arrSngItems.add(new SngItems(R.string.tone26, R.raw.tone26));
        arrSngItems.add(new SngItems(R.string.tone27, R.raw.tone27));
        arrSngItems.add(new SngItems(R.string.tone28, R.raw.tone28));
        arrSngItems.add(new SngItems(R.string.tone29, R.raw.tone29));
        arrSngItems.add(new SngItems(R.string.tone30, R.raw.tone30));
        arrSngItems.add(new SngItems(R.string.tone31, R.raw.tone31));
        arrSngItems.add(new SngItems(R.string.tone32, R.raw.tone32));
        arrSngItems.add(new SngItems(R.string.tone33, R.raw.tone33));
        arrSngItems.add(new SngItems(R.string.tone34, R.raw.tone34));
        arrSngItems.add(new SngItems(R.string.tone35, R.raw.tone35));
        arrSngItems.add(new SngItems(R.string.tone36, R.raw.tone36));
        arrSngItems.add(new SngItems(R.string.tone37, R.raw.tone37));
        arrSngItems.add(new SngItems(R.string.tone38, R.raw.tone38));
        arrSngItems.add(new SngItems(R.string.tone39, R.raw.tone39));
        arrSngItems.add(new SngItems(R.string.tone40, R.raw.tone40));
        arrSngItems.add(new SngItems(R.string.tone41, R.raw.tone41));
        arrSngItems.add(new SngItems(R.string.tone42, R.raw.tone42));
        arrSngItems.add(new SngItems(R.string.tone43, R.raw.tone43));
        arrSngItems.add(new SngItems(R.string.tone44, R.raw.tone44));
        arrSngItems.add(new SngItems(R.string.tone45, R.raw.tone45));
        arrSngItems.add(new SngItems(R.string.tone46, R.raw.tone46));
        arrSngItems.add(new SngItems(R.string.tone47, R.raw.tone47));
        arrSngItems.add(new SngItems(R.string.tone48, R.raw.tone48));
        arrSngItems.add(new SngItems(R.string.tone49, R.raw.tone49));
        arrSngItems.add(new SngItems(R.string.tone50, R.raw.tone50));
        arrSngItems.add(new SngItems(R.string.tone51, R.raw.tone51));
        arrSngItems.add(new SngItems(R.string.tone52, R.raw.tone52));
        arrSngItems.add(new SngItems(R.string.tone53, R.raw.tone53));
        arrSngItems.add(new SngItems(R.string.tone54, R.raw.tone54));
        arrSngItems.add(new SngItems(R.string.tone55, R.raw.tone55));
        arrSngItems.add(new SngItems(R.string.tone56, R.raw.tone56));
        arrSngItems.add(new SngItems(R.string.tone57, R.raw.tone57));
        arrSngItems.add(new SngItems(R.string.tone58, R.raw.tone58));
        arrSngItems.add(new SngItems(R.string.tone59, R.raw.tone59));
        arrSngItems.add(new SngItems(R.string.tone60, R.raw.tone60));
        arrSngItems.add(new SngItems(R.string.tone61, R.raw.tone61));
        arrSngItems.add(new SngItems(R.string.tone62, R.raw.tone62));
        //files
        arrSngItems.add(new SngItems(R.string.file1, R.raw.file1));
        arrSngItems.add(new SngItems(R.string.file2, R.raw.file2));
        arrSngItems.add(new SngItems(R.string.file3, R.raw.file3));
        arrSngItems.add(new SngItems(R.string.file4, R.raw.file4));
        arrSngItems.add(new SngItems(R.string.file5, R.raw.file5));
        arrSngItems.add(new SngItems(R.string.file6, R.raw.file6));
        arrSngItems.add(new SngItems(R.string.file7, R.raw.file7));
        arrSngItems.add(new SngItems(R.string.file8, R.raw.file8));
        arrSngItems.add(new SngItems(R.string.file9, R.raw.file9));
        arrSngItems.add(new SngItems(R.string.file10, R.raw.file10));
        arrSngItems.add(new SngItems(R.string.file11, R.raw.file11));
        arrSngItems.add(new SngItems(R.string.file12, R.raw.file12));
        arrSngItems.add(new SngItems(R.string.file13, R.raw.file13));
        arrSngItems.add(new SngItems(R.string.file14, R.raw.file14));
        arrSngItems.add(new SngItems(R.string.file15, R.raw.file15));
        arrSngItems.add(new SngItems(R.string.file16, R.raw.file16));
        arrSngItems.add(new SngItems(R.string.file17, R.raw.file17));
        arrSngItems.add(new SngItems(R.string.file18, R.raw.file18));
        arrSngItems.add(new SngItems(R.string.file19, R.raw.file19));
        arrSngItems.add(new SngItems(R.string.file20, R.raw.file20));
        arrSngItems.add(new SngItems(R.string.file21, R.raw.file21));
        arrSngItems.add(new SngItems(R.string.file22, R.raw.file22));
        arrSngItems.add(new SngItems(R.string.file23, R.raw.file23));
        arrSngItems.add(new SngItems(R.string.file24, R.raw.file24));
        arrSngItems.add(new SngItems(R.string.file25, R.raw.file25));
        arrSngItems.add(new SngItems(R.string.file26, R.raw.file26));
        arrSngItems.add(new SngItems(R.string.file27, R.raw.file27));
        arrSngItems.add(new SngItems(R.string.file28, R.raw.file28));
        arrSngItems.add(new SngItems(R.string.file29, R.raw.file29));
        arrSngItems.add(new SngItems(R.string.file30, R.raw.file30));
        arrSngItems.add(new SngItems(R.string.file31, R.raw.file31));
        arrSngItems.add(new SngItems(R.string.file32, R.raw.file32));
        arrSngItems.add(new SngItems(R.string.file33, R.raw.file33));
        arrSngItems.add(new SngItems(R.string.file34, R.raw.file34));
        arrSngItems.add(new SngItems(R.string.file35, R.raw.file35));
        arrSngItems.add(new SngItems(R.string.file36, R.raw.file36));
        arrSngItems.add(new SngItems(R.string.file37, R.raw.file37));
        arrSngItems.add(new SngItems(R.string.file38, R.raw.file38));
        arrSngItems.add(new SngItems(R.string.file39, R.raw.file39));
        arrSngItems.add(new SngItems(R.string.file40, R.raw.file40));

        for(int idx = 0; idx < arrSngItems.size(); idx++) {
            // getResourceName returns "package:raw/entry", so the split on "/" keeps only the
            // entry name, e.g. "tone1", which is the name used later to build the raw resource
            // URI.
            String dName = context.getResources().getResourceName(arrSngItems.get(idx).getFileRaw());
            dName = dName.split("/")[1];
            String fName = context.getString(arrSngItems.get(idx).getFName());
            // Duration starts as the string "0" and is replaced later by the background thread.
            arrTempList.add(new RingTItem(fName,  "0", dName));
        }
        // Items are collected in a local list first and added in one step, so the cache goes from
        // empty to complete at once.
        arrSongsList.addAll(arrTempList);
        System.out.println("Total items count " + arrSongsList.size());
        calculateSngDuration(context,arrSongsList );
        return arrSongsList ;
    }

    /**
     * Builds an android.resource URI of the form package/raw/name, so the filename must be a raw
     * resource entry name without extension. The metadata value is the duration in milliseconds as
     * a string and can be null when the file carries no duration.
     */
    public static String readAudioMDuration(  Context context,String filename){
        Uri uri = Uri.parse("android.resource://"+Utils.getPackageName(context)+"/raw/"+filename);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        mmr.setDataSource(context, uri);
        String songDuration =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Released right after the single read so the native retriever does not stay open per
        // file. release() declares IOException since API 29.
        try {
            mmr.release();
        } catch (IOException e) {
        }

        return songDuration;
    }

    /**
     * Runs on a new thread so decoding metadata for all entries does not block the caller; each
     * item's mDuration is overwritten in place, so readers on other threads may see "0" until its
     * turn comes.
     */
    private void calculateSngDuration(final Context context, final ArrayList<RingTItem> list) {
        Thread t = new Thread() {
            public void run() {
                // The size is read once when the thread starts, so only the items present then are
                // processed.
                int endIdx = list.size();
                for(int itr = 0 ; itr  < endIdx ; itr++ ){
                    RingTItem sngInfo = list.get(itr);
                    sngInfo.mDuration = Utils.readAudioMDuration(context,sngInfo.getFileName());
                }
            }
        };
        t.start();
    }

    /**
     * Below Android 6.0 returns true at once. On 6.0 or later, when the app may not change system
     * settings, it shows a non-cancelable dialog whose OK opens this app's write-settings screen,
     * and returns false right away without waiting for the user.
     */
    public static boolean checkSystemWritePermission(final Activity context) {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(context);
            if (!retVal) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.set_ringtone)
                        .setMessage(context.getString(R.string.write_setting_text))
                        .setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
                                context.startActivity(settingsIntent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
        return retVal;
    }

    /**
     * With COMPLEX_UNIT_PX applyDimension returns the value as given, so the input is only cast to
     * int: 16 gives 16.
     */
    public static int getDimensionInPixel(Context context, int sDDP) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sDDP, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true only when both storage read and write are granted. With isRequest false it only
     * checks; with it true it also starts the system request, whose answer arrives later in the
     * activity's onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(Activity context, boolean isRequest) {
        int rPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int wPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionsList = new ArrayList<>();
        if (rPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (wPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionsList.isEmpty()) {
            if (isRequest) {
                // The request code identifies this request in onRequestPermissionsResult; only the
                // permissions still missing are asked for.
                ActivityCompat.requestPermissions(context, permissionsList.toArray(new String[permissionsList.size()]), SngConstants.REQUEST_CODE_MULTIPLE_PERMISSIONS);
            }
            return false;
        }
        return true;
    }

    public static boolean checkAndRequestContactsPermissions(Activity context) {
        int rPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (rPermission != PackageManager.PERMISSION_GRANTED) {
            // The request code identifies the contacts request in onRequestPermissionsResult.
            // False is returned while the request is still pending.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, SngConstants.REQUEST_CODE_READ_CONTACTS_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Both arguments are milliseconds, truncated to whole seconds before dividing. Example: 45,500
     * of 180,000 gives 45 of 180 seconds, so 25.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage; under one second in all it stays 0
        if (totalSeconds > 0) {
            percentage = (((double) currentSeconds) / totalSeconds) * 100;
        }

        // return percentage
        return percentage.intValue();
    }

    /**
     * Inverse of getProgressPercentage: total milliseconds become whole seconds, the percentage is
     * applied and the result goes back to milliseconds. Example: 25 of 180,000 gives 45 seconds,
     * so 45,000; any sub-second part is lost.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The favourites are a stored list of strings under "FAV_LIST", shared by getFavItemList,
     * saveFavItem and isFavItem.
     */
    public static ArrayList<String> getFavItemList(Context context) {
        SngSharedPref spf = new SngSharedPref(context);
        return spf.getValue_list("FAV_LIST");
    }
    /**
     * Works as a toggle: an item not in the list is added and one already there is removed, then
     * the whole list is written back.
     */
    public static void saveFavItem(Context context, String sItem) {
        SngSharedPref spf = new SngSharedPref(context);
        ArrayList<String> arrfavList = spf.getValue_list("FAV_LIST");
        if(!arrfavList.contains(sItem)) {
            arrfavList.add(sItem);
        } else {
            arrfavList.remove(sItem);
        }
        spf.setValue_list("FAV_LIST",arrfavList);
    }
    public static boolean isFavItem(Context context, String sItem) {
        SngSharedPref spf = new SngSharedPref(context);
        ArrayList<String> arrFavList = spf.getValue_list("FAV_LIST");
        if(arrFavList.contains(sItem)) {
            return true;
        }
        return false;
    }
    /**
     * Copies through a 1 MiB buffer until end of stream; neither stream is closed or flushed here,
     * so the caller keeps ownership of both.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1048576];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Labels for the timer choices in the order that getTimerValueBy expects, so position 0 is 2
     * minutes and position 10 is 5 hours.
     */
    public static ArrayList<String> getTimerSlotList() {
        ArrayList<String> timerList = new ArrayList<>();
        timerList.add ("2 mins");
        timerList.add ("10 mins");
        timerList.add ("15 mins");
        timerList.add ("20 mins");
        timerList.add ("30 mins");
        timerList.add ("45 mins");
        timerList.add ("1 hour");
        timerList.add ("2 hours");
        timerList.add ("3 hours");
        timerList.add ("4 hours");
        timerList.add ("5 hours");

        return timerList;
    }
    /**
     * Splits seconds into hours, minutes and seconds and picks the short format resource when
     * hours is zero. Example: 3725 gives 1, 2, 5 with the long format. All three values are passed
     * to either format.
     */
    public static final String makeShortTimeStrFormat(Context context, long secs) {

        long hours = secs / 3600;
        secs = secs % 3600;
        long minutes = secs / 60;
        secs = secs % 60;

        String durationformat = context.getResources().getString(hours == 0 ?
                R.string.durationformatshort : R.string.durationformatlong);
        String sTxt = String.format(durationformat, hours, minutes, secs);
        if(sTxt == null) {
            sTxt = "0.0";
        }
        return sTxt;
    }

    /**
     * Maps a timer slot index from getTimerSlotList to seconds: index 7 gives 2*60*60 = 7200. Any
     * index outside 0 to 10 keeps the default of 10 seconds.
     */
    public static int getTimerValueBy(int i) {
        int time = 10;
        switch (i) {
            case 0:
                time = 2*60;
                break;
            case 1:
                time = 10*60;
                break;
            case 2:
                time = 15*60;
                break;
            case 3:
                time = 20*60;
                break;
            case 4:
                time = 30*60;
                break;
            case 5:
                time = 45*60;
                break;
            case 6:
                time = 60*60;
                break;
            case 7:
                time = 2*60*60;
                break;
            case 8:
                time = 3*60*60;
                break;
            case 9:
                time = 4*60*60;
                break;
            case 10:
                time = 5*60*60;
                break;
            default:break;
        }
        return time;
    }
}
