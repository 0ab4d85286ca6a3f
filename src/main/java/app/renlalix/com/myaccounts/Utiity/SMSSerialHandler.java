package app.renlalix.com.myaccounts.Utiity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the image files: a new name on each call.
 */
public class SMSSerialHandler {
    private static int count = 0;

    public static synchronized String getSerialNumber() {
        count++;
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_" + count;
    }
}
