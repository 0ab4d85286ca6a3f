package app.renlalix.com.myaccounts.Utiity;

import android.content.Context;
import android.content.SharedPreferences;

import app.renlalix.com.myaccounts.Data.Constants;

/**
 * The app's settings: the password and whether one is set, and the user's info for the reports.
 */
public class SharedPrefrenceManager {

    private static SharedPreferences getAuthPreferences(Context context) {
        return context.getSharedPreferences(Constants.AUTHENTICATION_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getConfigPreferences(Context context) {
        return context.getSharedPreferences(Constants.CONFIG_PREFERENCE, Context.MODE_PRIVATE);
    }

    /** true once a password is set */
    public static boolean isFirstLogin(Context context) {
        return getAuthPreferences(context).getBoolean(Constants.LOGGED_IN_PREF_PARM, false);
    }

    public static void setFirstLogin(Context context) {
        getAuthPreferences(context).edit().putBoolean(Constants.LOGGED_IN_PREF_PARM, true).apply();
    }

    public static void saveUsersData(String password, Context context) {
        getAuthPreferences(context).edit().putString(Constants.USER_PASSWORD, password).apply();
    }

    public static String getUserPass(Context context) {
        return getAuthPreferences(context).getString(Constants.USER_PASSWORD, "");
    }

    public static String getUserInfo(Context context, Constants.USER_INFO_DATA key) {
        return getConfigPreferences(context).getString(key.name(), "");
    }

    public static void setuserInfo(Context context, Constants.USER_INFO_DATA key, String value) {
        getConfigPreferences(context).edit().putString(key.name(), value).apply();
    }

    /** the currency mode: lists, totals and entries per currency; on unless the setting says otherwise */
    public static boolean getCurrencySetting(Context context) {
        return getConfigPreferences(context).getBoolean("currency_setting", true);
    }
}
