/*
 * Static helpers that read and write int, string and boolean values in the private shared
 * preferences file "DATO", plus a small capitalize helper. Reads return defVal when the key is
 * missing. Reading a key that was stored as a different type throws ClassCastException. Each write
 * calls commit, which writes synchronously, so callers on the main thread wait for the disk.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    static int getIntPref(String name, int defVal, Context context) {
        SharedPreferences settings = context.getSharedPreferences("DATO", Context.MODE_PRIVATE);
        return settings.getInt(name, defVal);
    }

    /**
     * Upper-cases only the first character. Example: "hello" gives "Hello", "a" gives "A", and ""
     * stays "". A null line throws.
     */
    static String capitalize(final String line) {
        return line.length() > 1 ? line.substring(0, 1).toUpperCase() + line.substring(1) : line.toUpperCase();
    }

    static String getStringPref(String name, String defVal, Context context) {
        SharedPreferences settings = context.getSharedPreferences("DATO", Context.MODE_PRIVATE);
        return settings.getString(name, defVal);
    }

    static boolean getBooleanPref(String name, boolean defVal, Context context) {
        SharedPreferences settings = context.getSharedPreferences("DATO", Context.MODE_PRIVATE);
        return settings.getBoolean(name, defVal);
    }

    static void putIntPref(String name, int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DATO",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value); // value to store
        editor.commit();
    }

    static void putStringPref(String name, String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DATO",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value); // value to store
        editor.commit();
    }

    static void putBooleanPref(String name, boolean value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DATO",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value); // value to store
        editor.commit();
    }
}
