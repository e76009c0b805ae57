/*
 * Loads font files from the app's assets by path and caches each Typeface in one static table
 * shared by all callers. The lookup and insert run under the table's lock, so a given name is
 * created at most once. A failed load is logged, returns null and is not cached, so a later call
 * tries again.
 */
package galderia.ringtonesforandroid.latestsmstones.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class CustomTypeface {
    private static final String TAG = "Typefaces";

    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface get(Context context, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), name);
                    cache.put(name, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + name + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(name);
        }
    }
}
