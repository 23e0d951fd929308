/*
 * Wraps SharedPreferences for reading and writing int, string and boolean values. The int, boolean
 * and remove calls always use the PREFS_NAME file, while the string calls and clearPreference take
 * the file name from the caller. Callers here pass "lp", which is the same file.
 */
package com.selbenor.ksccalculator;

import android.content.Context;
import android.content.SharedPreferences;

public class SavePrefs {
    public static final String PREFS_NAME = "lp";
    /** Each instance keeps its own context, so none outlives the screen that made it. */
    private Context mcontext;

    public SavePrefs(Context context) {
        mcontext = context;
    }

    public void setInt(String key, int value) {
        // commit writes synchronously, unlike apply, which the string and boolean setters use and
        // which writes in the background.
        SharedPreferences settings = mcontext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        SharedPreferences settings = mcontext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys read as 0.
        return settings.getInt(key, 0);
    }

    public void setStr(String key, String value, String fname) {
        SharedPreferences settings = mcontext.getSharedPreferences(fname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStr(String key, String fname) {
        SharedPreferences settings = mcontext.getSharedPreferences(fname, Context.MODE_PRIVATE);
        // Missing keys read as "DNF", so a caller that parses the result as a number must only
        // read keys that have been saved.
        return settings.getString(key, "DNF");
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences settings = mcontext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public Boolean getBoolean(String key) {
        SharedPreferences settings = mcontext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys read as false.
        return settings.getBoolean(key, false);
    }

    public void removePref(String key) {
        SharedPreferences settings = mcontext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }

    public void clearPreference(String filename) {
        SharedPreferences settings = mcontext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Removes every key in the named file, which may be a file other than PREFS_NAME, and
        // commits synchronously.
        SharedPreferences.Editor editor = settings.edit().clear();
        editor.commit();
    }

}
