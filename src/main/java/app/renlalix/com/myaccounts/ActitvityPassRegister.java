/*
 * Shows a password screen that either registers a first app password or checks the stored one,
 * depending on SharedPrefrenceManager.isPasswordSet. onCreate wires up the cancel button, hides
 * the confirmation field in login mode, and then installs the login listener. To register, the
 * password must be 4 to 8 characters long and match the confirmation. It is then saved, the
 * activity returns RESULT_OK, and the database is copied to a dated backup file. In login mode, a
 * match marks the session logged in and returns RESULT_OK, while cancel or back asks for
 * confirmation before returning RESULT_CANCELED.
 */
package app.renlalix.com.myaccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts.Application.NewMessageNotification;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActitvityPassRegister extends AppCompatActivity {
   static final int REQ_CODE_LOGING_ACTVITY = 1122;
    Button btn_cancel;
    Toolbar toolbar;
   /**
    * Holds the activity itself, so the anonymous listeners below, where this would mean the
    * listener, can still pass an activity context to dialogs, preferences and toasts.
    */
   Context context=this;
    NewMessageNotification notification;

    /**
     * Strength is checked first, and the match is only compared for an acceptable password, so
     * every error lands on the first field. For example, a five-character password with a
     * differing confirmation gets the mismatch error, while an empty one never reaches the
     * comparison.
     */
    private    boolean checkPassWord(String psw1,String psw2){
        EditText pwd1=(EditText) findViewById(R.id.pass_word1);
        if(checkPassStrength(psw1)==true) {
            if (!psw1.equals(psw2)) {
                pwd1.setError("كلمة المرور غير مطابقة");
                return false;
            }
        }
        else
            return  false;
        pwd1.setError(null);
        return  true;
    }
    private boolean checkPassStrength(String psw1) {
        EditText pwd1=(EditText) findViewById(R.id.pass_word1);

        if (psw1.length()==0) {
            pwd1.setError("لا يمكن ان يترك الحقل فارغا");
            return false;
        }
      else if(psw1.length()>=4&&psw1.length()<=8) {
            pwd1.setError(null);

            return true;
         }else
        {
            pwd1.setError("طول كلمة السر غير صحيح");
            return false;
        }

    }
    /**
     * Creates the app folder at the external storage root if needed, but writes to path plus the
     * dated name, so path must already end with a separator. If mkdirs fails, no copy is made.
     */
    private void doBackUp(String path) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + Constants.APP_FOLDER);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();                    // create dir if not exist
        }
        if (success) {
            String fileName = getTodayDate() + "_after_change_pass_backup";
            File dest_file = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Constants.APP_FOLDER, fileName + ".db");
            backup(path + fileName + ".db");
        }
    }
    private void setUserLoggedIn(){
        SessionInfo.setUser_logged(true);

    }
    private void showToastMessage(String mess) {
        Toast.makeText(this, mess, Toast.LENGTH_LONG).show();

    }

    private void startLoginButtonListener() {
        Button btn_login=(Button)findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText pwd1=(EditText) findViewById(R.id.pass_word1);
                EditText pwd2=(EditText) findViewById(R.id.pass_word2);
                EditText status=(EditText) findViewById(R.id.status_txt);
                String pass1=pwd1.getText().toString();
                String pass2=pwd2.getText().toString();

                // The same flag that hides the confirmation field in onCreate chooses here between
                // registering a first password and checking the stored one.
                if (SharedPrefrenceManager.isPasswordSet(context)==false)
                {
                      if(checkPassWord(pass1,pass2)==true){
                          // The flag and password are stored only after validation passes; a
                          // failed check leaves the field error set and the screen open.
                          SharedPrefrenceManager.setPasswordSet(context);
                          SharedPrefrenceManager.saveUsersData(pass1,context);

                          Intent res=new Intent();
                          setResult(RESULT_OK,res);
                          // finish only asks the system to close the activity, so the rest of this
                          // handler, including the backup copy, still runs afterwards.
                          finish();
                          String date= getTodayDate();
                          String backup_file_name="_after_change_pass_backup";
                          String fileName = date+backup_file_name ;
                          File dest_folder;
                          int sdk=Build.VERSION.SDK_INT;

                         // Both branches build the same folder under the app-specific Documents
                         // directory, since File.separator is / on Android, giving
                         // .../Documents/<Constants.APP_FOLDER>/yyyy-MM-dd_after_change_pass_backup.db.
                         if(sdk >= Build.VERSION_CODES.R) {
                              dest_folder =     new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+"/"
                                      + Constants.APP_FOLDER );

                          }else
                              dest_folder=    new File( context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+File.separator
                                      +Constants.APP_FOLDER);

                        // Each branch creates the folder when missing and then makes the same
                        // backup_2022 call, so an existing folder is simply reused.
                        if (sdk >= Build.VERSION_CODES.R) {
                            if (!dest_folder.exists()) {
                                dest_folder.mkdirs();                    // create dir if not exist
                                backup_2022(dest_folder.toString() + File.separator + fileName+".db");
                               }
                              else backup_2022(dest_folder.toString() + File.separator + fileName+".db");
                            }
                          else {
                            if (!dest_folder.exists()) {
                                dest_folder.mkdirs();                    // create dir if not exist
                                backup_2022(dest_folder.toString() + File.separator + fileName+".db");
                            }
                            else backup_2022(dest_folder.toString() + File.separator + fileName+".db");
                        }

                      }

            }  else{
                  // The comparison is exact, so case and surrounding spaces count. On a mismatch,
                  // the screen stays open with the error on the first field.
                  if(!pass1.equals(SharedPrefrenceManager.getUserPass(context))){
                      pwd1.setError("كلمة المرور غير صحيحة");
                     }
                  else{
                      // Only this branch marks the session logged in; registering a password
                      // returns RESULT_OK without setting that flag.
                      setUserLoggedIn();
                      setResult(RESULT_OK,new Intent());
                      finish();
                  }
                }


        }  });
    }
    /**
     * Copies myaccounts.db, located through SessionInfo's context, byte for byte to outFileName,
     * then reports success with a long toast and a notification. Any exception, such as a missing
     * database or an unwritable target, is only printed, so the caller gets no failure signal.
     */
    public void backup(String outFileName){
        //database path
        File dbFile = null;
     String dbPath= SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();
        try {
             dbFile = new File(dbPath);
            FileInputStream fis = new FileInputStream(dbFile);
            // Open the backup file as the output stream
            OutputStream output = new FileOutputStream(outFileName);
            // Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which stops the loop. Each pass writes only the
            // bytes actually read, so a last partial chunk of the 1024-byte buffer is not padded.
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            // Close the streams
            output.flush();
            output.close();
            fis.close();
            Toast.makeText(context.getApplicationContext(), "تم عمل نسخ احتياطي للبيانات في حال نسيان كلمة المرو", Toast.LENGTH_LONG).show();
            String mess="تم عمل نسخ احتياطي للبيانات في حال نسيان كلمة المرو";
            NewMessageNotification.notify(context,mess,"النسخ الإحتياطي");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Performs the same copy as backup, but confirms with a short toast and calls finish. On
     * failure it shows a toast instead of staying silent. The target folder must exist, which the
     * login listener tries to create first.
     */
    public void backup_2022(String outFileName){
        //database path
        File dbFile = null;
        String dbPath= SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();
        try {
           dbFile = new File(dbPath);
            FileInputStream fis = new FileInputStream(dbFile);
            // Open the backup file as the output stream
            OutputStream output = new FileOutputStream(outFileName);
            // Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            // Close the streams
            output.flush();
            output.close();
            fis.close();
            Toast.makeText(this, "تم عمل نسخ احتياطي بعد اضافة كلمة مرور للتطبيق", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "فشل في عملية النسخ", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }
    /**
     * Formats the current date in the default time zone as yyyy-MM-dd. Since backup names carry
     * only this prefix and FileOutputStream overwrites, a second backup on the same day replaces
     * the first.
     */
    private String getTodayDate() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
        String date = dateFormat.format(new Date());
        return date; }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("تنبية");
        // setCancelable(false) stops an outside tap or the back key from dismissing the dialog, so
        // only the two buttons decide whether to leave.
        builder.setMessage("سيتم الخروج وإلغاء عملية تفعيل خاصية كلمة المرور")
                .setCancelable(false)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent res=new Intent();
                        // Reports RESULT_CANCELED, as the cancel button in onCreate does, telling
                        // the caller that password setup was abandoned.
                        setResult(RESULT_CANCELED,res);
                        finish();
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_register);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        EditText pwd2=(EditText) findViewById(R.id.pass_word2);
        notification=new NewMessageNotification();

        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        // Repeats the back-press confirmation, with the same RESULT_CANCELED outcome on yes.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("تنبية");
                builder.setMessage("سيتم الخروج وإلغاء عملية تفعيل خاصية كلمة المرور")
                        .setCancelable(false)
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent res=new Intent();
                                setResult(RESULT_CANCELED,res);
                                finish();
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });


// With a password already stored, the screen acts as a login form, so the confirmation field is
// hidden and its contents are never checked.
if(SharedPrefrenceManager.isPasswordSet(this)==true)
            pwd2.setVisibility(View.GONE);

        // Called after setContentView, because the listener looks up the login button and password
        // fields by id in that layout.
        startLoginButtonListener();
     }





}
