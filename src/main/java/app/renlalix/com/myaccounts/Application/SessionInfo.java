package app.renlalix.com.myaccounts.Application;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds its context for the classes that have none, and the state of this run.
 */
public class SessionInfo extends Application {
    private static Context context;
    private static boolean user_logged = false;
    private static boolean app_started = false;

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
}
