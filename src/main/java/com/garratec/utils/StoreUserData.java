/*
 * Reads and writes typed values in one private SharedPreferences file named after the package.
 * Each accessor reopens the file by APP_KEY. Writes use apply, which returns before the disk
 * write, except setLong, which commits synchronously. Missing keys read as "" for strings, null
 * for doubles, false for booleans, -1 for ints and -1L for longs.
 */
package com.garratec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {

    private SharedPreferences pref = null;
    public static String APP_KEY;
    private Context parentActivity;

    public StoreUserData(Context activity) {
        parentActivity = activity;
        // Name derived from the package, e.g. "com.garratec" becomes "com_garratec". It is static, so
        // clearData depends on a StoreUserData having been constructed first.
        APP_KEY = parentActivity.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }

    public void setString(String key, String value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getString(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public void setDouble(String key, double value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stored as decimal text, so 2.5 becomes "2.5" and getDouble can return null for a missing
        // key; getString on the key returns that text.
        edit.putString(key, "" + value);
        edit.apply();
    }

    public Double getDouble(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        // An empty string counts as missing and gives null; text that is not a number throws
        // NumberFormatException.
        return pref.getString(key, "").length() > 0 ? Double.parseDouble(pref.getString(key, "")) : null;
    }

    public void setBoolean(String key, boolean value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public int getInt(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        // -1 can also be a stored value, so use is_exist to tell it apart from a missing key.
        return pref.getInt(key, -1);
    }

    public void setLong(String key, long value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(key, value);
        // Unlike the other setters, this commits synchronously and waits for the disk write; its
        // success result is ignored.
        edit.commit();
    }

    public long getLong(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        return pref.getLong(key, -1L);
    }

    public boolean is_exist(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE);
        return pref.contains(key);
    }

    public void clearData(Context activity) {
        // Removes every key in the preferences file, using the passed context instead of the
        // stored one.
        activity.getSharedPreferences(APP_KEY, Activity.MODE_PRIVATE).edit().clear().apply();
    }
}
