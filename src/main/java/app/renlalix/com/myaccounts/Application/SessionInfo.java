package app.renlalix.com.myaccounts.Application;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The application: holds its context for the classes that have none, and the state of this run.
 */
public class SessionInfo extends Application {
    private static Context context;
    private static boolean user_logged = false;
    private static boolean app_started = false;
    private static boolean syn_process = false;
    private static boolean syn_process_internetStatus = true;
    private static HashMap<String, Integer> frg_list_pos = new HashMap<>();
    private static HashMap<String, String> frg_list_pos2 = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setUser_logged(boolean user_logged) {
        SessionInfo.user_logged = user_logged;
    }

    public static boolean isApp_started() {
        return app_started;
    }

    public static void setApp_started(boolean app_started) {
        SessionInfo.app_started = app_started;
    }

    /** the first visible row of a category's account list */
    public static void set_frg_list_pos(String category, int position) {
        frg_list_pos.put(category, position);
    }

    /** the account last opened in a category's list, to scroll back to it */
    public static void set_frg_list_pos2(String category, String accountName) {
        frg_list_pos2.put(category, accountName);
    }

    public static String get_frg_list_pos2(String category) {
        return frg_list_pos2.get(category);
    }

    /** true while a Drive sync runs */
    public static boolean isSyn_process() {
        return syn_process;
    }

    public static void setSyn_process(boolean syn_process) {
        SessionInfo.syn_process = syn_process;
    }

    /** false while a running sync has no internet */
    public static boolean isSyn_process_internetStatus() {
        return syn_process_internetStatus;
    }

    public static void setSyn_process_internetStatus(boolean syn_process_internetStatus) {
        SessionInfo.syn_process_internetStatus = syn_process_internetStatus;
    }
}
