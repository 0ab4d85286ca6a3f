package app.renlalix.com.myaccounts;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.ObservableObject;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    String img_name="";

    ProgressBar pBar;

    /**
     * The file is written to <external storage>/<APP_FOLDER>/Images. This returns null if the
     * folder can't be created or any step throws.
     */
    public File savebitmap(Bitmap bmp) {
        try{

            File dir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                    +"/"+Constants.APP_FOLDER, "Images");

            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("Google Drive Activity", "Oops! Failed create Images directory");
                return null;
            }
            String date_time = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            // The name comes from img_name, so saving twice with the same name replaces the
            // earlier file.
            File file = new File(dir.getPath() + File.separator + img_name + ".jpg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG at quality 95 is built in memory first and then written in a single call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
            // If the file already exists, this returns false, and the FileOutputStream below
            // truncates and overwrites it.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            return file;
        }catch(Exception ex){

        }
        return null;

    }

    public File savebitmap_gallary(Bitmap bmp) {
        try{
            File dir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                    +"/"+Constants.APP_FOLDER, "Images");
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("Google Drive Activity", "Oops! Failed create Images directory");
                return null;
            }
            String date_time = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            // the image is named after the device serial number
            String serial_no=SMSSerialHandler.getSerialNumber();
            File file = new File(dir.getPath() + File.separator + serial_no + ".jpg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            return file;
        }catch(Exception ex){

        }
        return null;

    }




    void setOrderEnabled(boolean enabled) {
        // Mode 0 is MODE_PRIVATE. These preferences belong to the hosting activity, so the
        // fragment must be attached.
        SharedPreferences sp = getActivity().getPreferences(0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("order_enabled", enabled);
        // apply() writes to disk in the background, while readers of this editor's preferences see
        // the new value at once.
        editor.apply();
    }


    public void test_test() {
        updateListViewAdapter();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a GOOGLE_DRIVE_SYN_STATUS, or this cast throws. A null arg matches no branch
        // and reaches the final log.
        Constants.GOOGLE_DRIVE_SYN_STATUS status = (Constants.GOOGLE_DRIVE_SYN_STATUS) arg;
        // While auto backup to Drive is off, every status just hides the bar. pBar must already be
        // set and the fragment attached.
        if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(getContext())) {
            if ((status == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED))
            {
                pBar.getIndeterminateDrawable()
                        .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            } else if ((status == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED) ){

                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);

            } else if (status == Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED) {
                // Setting the sync flag true keeps the polling loop in
                // AsyncTaskCheckInterNetConn_syn2 running, since that loop tests isSyn_process()
                // on each pass.
                SessionInfo.setSyn_process(true);
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);


            } else if (status == Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS) {
                Log.d("DRIVE-SYN333", "Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS");

                // Clearing the flag here, or on DATA_IS_UP_TO_DATE, ends the polling loop after
                // its current one-second sleep.
                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);

            }
            else if(status == Constants.GOOGLE_DRIVE_SYN_STATUS.DATA_IS_UP_TO_DATE)
            {
                SessionInfo.setSyn_process_internetStatus(true);

                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);

            }else if (status == Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET) {
                // The flag stays true on a lost connection, so polling continues and the red bar
                // can turn back to the primary colour once the connection returns.
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(false);
                Log.d("DRIVE-SYN333", "Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET");
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
                Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");

            } else if (status == Constants.GOOGLE_DRIVE_SYN_STATUS.IN_PROCESS) {
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(true);
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);

            } else {
                Log.d("DRIVE-SYN33", "يرجى الاتصال بالانترنت لكي تتم مزامنة البيانات");
            }

        } else {
            pBar.setVisibility(View.GONE);
        }
    }

    /**
     * Being static, the task holds no reference to a fragment. It reaches the UI only through
     * ObservableObject.
     */
    private static class AsyncTaskCheckInterNetConn_syn2 extends AsyncTask<String, Integer, String> {


         public static boolean tasStatus = false;
        @Override
        protected String doInBackground(String... params) {
            int i=0;
            try {
                Log.d("please", "AsyncTaskCheckInterNetConn_syn(doInBackground): Started");
                // polls the connection once a second while a sync is running
                while (SessionInfo.isSyn_process() && !isCancelled()) {

                    try {
                        Log.d("please", "check internet status[looping] : " + i++ + " isCancelled(): " + isCancelled() );
                        if (MyFragment2.isOnline()) {
                            // The status is posted to the main looper because observers such as
                            // update() change views, which must happen on the UI thread.
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message msg) {
                                    // Update UI elements
                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                            // cancel(true) interrupts this sleep. The inner catch logs the
                            // InterruptedException, and the loop then exits because isCancelled()
                            // is now true.
                            Thread.sleep(1000);
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message msg) {
                                    // Update UI elements
                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                            Thread.sleep(1000);
                        }

                    } catch (Exception ex) {
                        Log.d("please", "check internet status[looping] Exception : " + ex.getMessage());
                    }
                }
                return "1";
            }catch (Exception ex){
                return "-1";
            }

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // tasStatus is static, so it is shared by every instance. It is true from onPreExecute
            // until onPostExecute, and both run on the main thread.
            tasStatus=true;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");
            Log.d("please", "check internet status[Started]");
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled task gets onCancelled instead, so this reset only follows a normal
            // finish.
            tasStatus=false;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");
        }
    }


}
