package app.renlalix.com.myaccounts.Utiity;

import android.content.Context;
import android.content.SharedPreferences;

import app.renlalix.com.myaccounts.Data.Constants;

/**
 * The app's settings: the password and whether one is set, the user's info for the reports, and the
 * display and sync settings (read only here: nothing in the app writes them, so their defaults hold).
 */
public class SharedPrefrenceManager {

    private static SharedPreferences getAuthPreferences(Context context) {
        return context.getSharedPreferences(Constants.AUTHENTICATION_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getConfigPreferences(Context context) {
        return context.getSharedPreferences(Constants.CONFIG_PREFERENCE, Context.MODE_PRIVATE);
    }

    /** true once a password is set */
    public static boolean isPasswordSet(Context context) {
        return getAuthPreferences(context).getBoolean(Constants.LOGGED_IN_PREF_PARM, false);
    }

    public static void setPasswordSet(Context context) {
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

    /** the label of negative amounts */
    public static String getCreditPhrase(Context context) {
        return getConfigPreferences(context).getString("credit_phrase", "لـه");
    }

    /** the label of positive amounts */
    public static String getDebitPhrase(Context context) {
        return getConfigPreferences(context).getString("debit_phrase", "عليه");
    }

    /** whether the account list shows its currency and count rows */
    public static boolean getMainActivityHader(Context context) {
        return getConfigPreferences(context).getBoolean("main_activity_header", true);
    }

    /** whether the data is backed up to Google Drive by itself */
    public static boolean getUserAutoBackup_drive_syn(Context context) {
        return getConfigPreferences(context).getBoolean("auto_backup_drive_syn", false);
    }

    /** when the database was last changed, as of the last Drive sync */
    public static long getDataBaseLastUpdatedDate_drive_SYN(Context context) {
        return getConfigPreferences(context).getLong("db_last_updated_drive_syn", 0);
    }
}
