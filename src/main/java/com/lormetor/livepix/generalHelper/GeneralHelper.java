/*
 * Saves and loads string preferences in one private SharedPreferences file named by
 * LIVPIX_APP_PREF, through an eager singleton.
 */
package com.lormetor.livepix.generalHelper;

import android.content.Context;
import android.content.SharedPreferences;

public class GeneralHelper {
    public static final String LIVPIX_APP_PREF = "livpix_app_pref";
    private static GeneralHelper ourInstance = new GeneralHelper();

    public static GeneralHelper getInstance() {return ourInstance;}

    private GeneralHelper() {}


    public void savePreferences(Context objContext, String keyName, String keyValue) {

        SharedPreferences preferences = objContext.getSharedPreferences(LIVPIX_APP_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyName, keyValue);
        // commit writes synchronously on the calling thread and blocks until the value is stored.
        editor.commit();
    }

    public String loadPreferences(Context objContext, String keyName) {

        String value = "";
        SharedPreferences preferences = objContext.getSharedPreferences(LIVPIX_APP_PREF, Context.MODE_PRIVATE);
        // A key never saved comes back as the empty string, so callers can't tell it apart from a
        // stored empty value.
        value = preferences.getString(keyName, "");

        return value;
    }
}
