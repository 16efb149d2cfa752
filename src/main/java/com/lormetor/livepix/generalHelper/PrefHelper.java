/*
 * Reads and writes string values in the app's private preferences file, which is fetched again on
 * each call through the application context, so Application.appContext must be set before the
 * first call.
 */
package com.lormetor.livepix.generalHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormetor.livepix.Application;

/**
 * String preferences of the app, in the same file as GeneralHelper's.
 */
public class PrefHelper {

    private static PrefHelper ourInstance = new PrefHelper();

    public static PrefHelper getInstance() {
        return ourInstance;
    }

    private PrefHelper() {
    }

    private SharedPreferences getPreferences() {
        return Application.appContext.getSharedPreferences(GeneralHelper.LIVPIX_APP_PREF, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread before it returns.
        getPreferences().edit().putString(key, value).commit();
    }
}
