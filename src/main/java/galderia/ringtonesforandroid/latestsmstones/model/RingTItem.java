/*
 * Serializable record for one ringtone that holds metadata strings and playback fields, and
 * resolves its audio to a raw resource by file name. Duration is stored as a millisecond string.
 * The getters convert the duration and the id into numbers, and the Context-taking methods build a
 * resource Uri or look up a resource id from the bare file name.
 */
package galderia.ringtonesforandroid.latestsmstones.model;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

public class RingTItem implements Serializable {
    public String _ID;
    public String mAlbumId;
    public String mAlbum;
    public String mArtistName;
    public String mDuration;
    public String mSongsName;
    public String mFileType;
    public String mPath;
    public String mFileName;
    public int progressValue;
    public boolean isPlayingState;

    public RingTItem(String name, String duration, String fileName) {
        this.mSongsName = name;
        this.mDuration = duration;
        this.mFileName = fileName;
    }

    public String getName() {
        return mSongsName;
    }

    public String getDuration() {
        // A null or empty duration falls back to "0", so getDurationInSec parses it to 0 instead
        // of throwing NumberFormatException.
        if (mDuration != null && mDuration.length() != 0)
            return mDuration;
        else return "0";
    }

    public int getDurationInSec() {
        // Integer division truncates: "2500" gives 2 and "999" gives 0. A non-numeric duration
        // still throws NumberFormatException.
        return Integer.parseInt(getDuration()) / 1000;
    }

    public long getItemId() {
        // The constructor does not set _ID, so while it is null this throws NumberFormatException.
        return Long.parseLong(_ID);
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFileNameWithExt() {
        // The ".mp3" suffix is added whatever mFileType holds.
        return mFileName + ".mp3";
    }

    public Uri getUriBy(Context context) {
        return Uri.parse("android.resource://" + Utils.getPackageName(context) + "/raw/" + getFileName());
    }

    public int getSongResID(Context context) {
        // getIdentifier returns 0 when no raw resource has this name. The name is passed without
        // an extension.
        return context.getResources().getIdentifier(getFileName(), "raw", context.getPackageName());
    }

}
