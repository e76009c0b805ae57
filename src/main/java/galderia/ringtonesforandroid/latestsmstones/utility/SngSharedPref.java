/*
 * Wraps one private SharedPreferences file with typed getters and setters. A single Editor is
 * created in the constructor and shared by every setter. Each write calls commit(), so the change
 * is written synchronously before the setter returns. Getters without a default fall back to 0,
 * 0f, "", false or an empty list. Lists are stored as string sets.
 */
package galderia.ringtonesforandroid.latestsmstones.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SngSharedPref {
    private static final String USER_PREFS = "RINGTONE_OFFLINE_V2_PRO_KEY";
    private SharedPreferences appSharedPrefs;
    /**
     * Reused by every setter. Since each put is committed at once, no staged change is left
     * waiting for a later commit.
     */
    private SharedPreferences.Editor prefsEditor;

    public SngSharedPref(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public int getValue_int(String key) {
        return appSharedPrefs.getInt(key, 0);
    }
    public int getValue_int(String key, int defaultValue) {
        return appSharedPrefs.getInt(key, defaultValue);
    }
    public float getValue_float(String key) {
        return appSharedPrefs.getFloat(key, 0f);
    }
    public float getValue_float(String key,float defaultValue) {
        return appSharedPrefs.getFloat(key, defaultValue);
    }
    public String getValue_string(String key) {
        return appSharedPrefs.getString(key, "");
    }
    public String getValue_string(String key,String defaultValue) {
        return appSharedPrefs.getString(key, defaultValue);
    }
    public void setValue_int(String key, int value) {
        prefsEditor.putInt(key, value).commit();
    }
    public void setValue_float(String key, float value) {
        prefsEditor.putFloat(key, value).commit();
    }
    public boolean getValue_bool(String key) {
        return appSharedPrefs.getBoolean(key, false);
    }
    public boolean getValue_bool(String key,boolean defaultValue) {
        return appSharedPrefs.getBoolean(key, defaultValue);
    }
    public void setValue_string(String key, String value) {
        prefsEditor.putString(key, value).commit();
    }
    public void setValue_bool(String key, boolean value) {
        prefsEditor.putBoolean(key, value).commit();
    }

    /**
     * Stores 0 under the key, the same value getValue_int(key) returns when the key is missing.
     * Unlike removeKey, the key then exists in the file.
     */
    public void setValue_int(String key) {
        prefsEditor.putInt(key,0).commit();
    }

    public void setValue_long(String key, long value) {
        prefsEditor.putLong(key, value).commit();
    }
    public long getValue_long(String key,long defaultValue) {
        return appSharedPrefs.getLong(key,defaultValue);
    }

    /**
     * A missing key gives an empty list, never null. Item order follows the set's iteration order,
     * not the order the list was saved in.
     */
    public ArrayList<String> getValue_list(String key){
        ArrayList<String> arrayList = null;
        // The set returned by getStringSet must not be modified, so its items are copied into a
        // new list.
        Set<String> sameItemSet = appSharedPrefs.getStringSet(key, null);
        if(sameItemSet == null) {
            arrayList = new ArrayList<>();
            return arrayList;
        }
        arrayList = new ArrayList<>();
        arrayList.addAll(sameItemSet);
        return  arrayList;
    }

    /**
     * Duplicates collapse: ["a","a","b"] is saved as {"a","b"}, so a later getValue_list returns
     * two items.
     */
    public void setValue_list(String key, ArrayList<String> valueList) {
        Set<String> sameItemSet = new HashSet<>();
        sameItemSet.addAll(valueList);
        prefsEditor.putStringSet(key, sameItemSet).commit();
    }

    public void removeKey(String key)
    {
        prefsEditor.remove(key).commit();
    }

    public void clearData()
    {
        // Removes every key in this preferences file, not only the ones written through this
        // class.
        prefsEditor.clear().commit();
    }

}
