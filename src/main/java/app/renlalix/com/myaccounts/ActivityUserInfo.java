/*
 * Lets the user edit a name, address, mobile number, email and logo image, all read from and
 * written to SharedPrefrenceManager under Constants.USER_INFO_DATA keys. onCreate binds the views
 * and then calls setDefaultReportLogo, which fills the fields and records the stored logo path in
 * both old_img_path and filePath_tosave. Picking an image goes through the storage permission
 * check, an ACTION_GET_CONTENT chooser and onActivityResult, which copies the picked bitmap into
 * the app's logo folder through savebitmap_gallary and points filePath_tosave at that copy. Saving
 * writes the fields, stores the logo path only if that file exists, and deletes the previous logo
 * file when the path changed. Leaving unsaved asks for confirmation and removes an unsaved copy.
 */
package app.renlalix.com.myaccounts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityUserInfo extends AppCompatActivity {

    EditText c_name, c_address, c_mobile, c_email;
    ImageView logo_imgv;
    ImageButton img_del, img_edit;
    Button button_save;
    Context context=this;
    /**
     * Request code that onActivityResult matches to recognise a result from the image chooser.
     */
    public static final int PICK_IMAGE=546;
    Uri uri_img_gallary;
    /**
     * Set to true once a pick result with a URI arrives. previewMedia_img_gallary needs it before
     * it does anything, and the exit dialogs need it before they delete an unsaved copy.
     */
    private boolean img_captured = false;
    /**
     * Logo path that Save will persist. It starts as the stored path, each successful pick
     * replaces it with the new copy, and the delete button sets it to "default".
     */
    private String filePath_tosave="";
    private static final int read_storage_req_id_gall=12230;
    /**
     * False at start and after every pick, true after Save. Back and up finish at once only while
     * it is true; otherwise they show the confirmation dialog.
     */
    private boolean data_saved;
    Constants.USER_INFO_DATA USER_INFO;
    /**
     * Logo path as stored when the screen opened or last saved; save compares it with
     * filePath_tosave to decide whether the old file must be deleted.
     */
    private String old_img_path;
    Toolbar toolbar;
    /**
     * Path of the last copy written by savebitmap_gallary. It is mirrored into filePath_tosave
     * right after being set.
     */
    private String filePath="";

    /**
     * Deletes the file currently named by filePath_tosave. Nothing happens when no such file
     * exists.
     */
    private void deleteImage() {

        File file = new File(filePath_tosave);
        if(file!=null) {
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Called for the old logo on Save and for a superseded copy on a new pick or an abandoned
     * exit. A path with no file behind it is ignored.
     */
    private void deleteImage(String file_path) {

        File file = new File(file_path);
        if(file!=null) {
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Shows the image file at file_path in logo_imgv and returns without touching the view when
     * the file is absent. An IOException from decoding leaves bitmap null, which clears the view.
     * Any other exception is logged and a toast is shown.
     */
    private void previewMedia(String file_path) {
        File file = new File(file_path);
        if (!file.exists())
            return;
        Bitmap bitmap=null;
        try {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(file_path)));
            } catch (IOException e) {
                e.printStackTrace();
            }

            logo_imgv.setImageBitmap(bitmap);

        } catch (Exception e) {
            Log.e("700990", e.getMessage());
            Toast.makeText(this, "فشل في التقاط الصورة حاول مجدداً", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the picked URI, copies it through savebitmap_gallary and makes the copy the pending
     * logo before displaying it. If decoding or copying fails, the null result makes getPath
     * throw, the catch shows a toast and filePath_tosave keeps its earlier value.
     */
    private void previewMedia_img_gallary() {
        if(!img_captured)
            return;
             Bitmap bitmap=null;
         try {
             try {
                 bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri_img_gallary);
             } catch (IOException e) {
                 e.printStackTrace();
             }

             filePath = savebitmap_gallary(bitmap).getPath();
             filePath_tosave = filePath;

                logo_imgv.destroyDrawingCache();

                logo_imgv.setImageDrawable(null);
                logo_imgv.setImageResource(android.R.color.transparent);
                logo_imgv.setImageBitmap(null);
            logo_imgv.setImageBitmap(bitmap);


        } catch (Exception e) {

            Toast.makeText(this, "فشل في التقاط الصورة حاول مجدداً", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false instead of throwing when no installed activity can handle the intent.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
    /**
     * Opens the app's store listing with a view intent. The result of MyStartActivity decides
     * whether a second attempt is made.
     */
    private void rateMyApp()
    {
        Intent aIntent = new Intent(Intent.ACTION_VIEW);
        aIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
        if (!MyStartActivity(aIntent))
        {
            aIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
            MyStartActivity(aIntent);
        }
    }

    /**
     * Loads the four text fields and the stored logo path. old_img_path and filePath_tosave both
     * start equal to that path, so a Save with no new pick deletes nothing. When no file exists at
     * the path, for example when an empty value was stored, the bundled asset img/myimg.png is
     * shown instead.
     */
    private void setDefaultReportLogo() {
        //-------------------be careful to be sensible here depending on the logo path ,,some time it is a value not really a path
        c_name.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.NAME_INFO_D));
        c_address.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.ADDRESS_INFO_D));
        c_mobile.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.MOBILE_INFO_D));
        c_email.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.EMAIL_INFO_D));

        // The same stored value is read three times: once for display, once as the baseline that
        // Save compares against, and once as the pending value.
        String logo_path = SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
        old_img_path = SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
        filePath_tosave = SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);

        File file = new File(logo_path);
        if(file.exists())
            previewMedia(logo_path);
        else{
            AssetManager mngr=getAssets();
            ByteArrayOutputStream bs=new ByteArrayOutputStream();
            InputStream inputStream=null;
            try {
                inputStream = mngr.open("img/myimg.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap=null;
            bitmap= BitmapFactory.decodeStream(inputStream);
            logo_imgv.setImageBitmap(bitmap);
        }
    }

    /**
     * Shares the share title and the store link as plain text through a system chooser.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_SHARE_TITLE+":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    private void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false and puts an error on edt only when the field is required and its text is
     * empty. Fields that are not required always pass.
     */
    public  boolean checkOther(EditText edt, boolean needtobefilled) {
        if (needtobefilled) {
            if (edt.getText().toString().length() == 0) {
                edt.setError(edt.getText().toString()+" لا يمكن ان يترك الحقل خالياً");
                return false;
            } else
                return true;
        }else
            return true;
    }


    /**
     * Hides the soft keyboard using the window token of the given view. Each text field calls this
     * from its focus listener when it loses focus.
     */
    public void hideKeyboard(View view) {

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * On API 23 and later, both read and write storage must already be granted to return true.
     * Otherwise read permission is requested, false is returned, and onRequestPermissionsResult
     * opens the picker if the user grants it. Older versions grant storage at install time.
     */
    public boolean isReadStoragePermissionGrantedForGallary() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, read_storage_req_id_gall);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PICK_IMAGE result that carries a URI is handled. A cancelled or empty
        // pick leaves every field unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                return;
            }else{
                img_captured=true;
                data_saved=false;
                uri_img_gallary = data.getData();
                // A previous unsaved copy is deleted before a new one is made, while the stored
                // logo stays until Save. Example: with /a.jpg stored, pick one writes copy b; pick
                // two deletes b and writes c; old_img_path is still /a.jpg.
                if(!filePath_tosave.equals(old_img_path)){
                    deleteImage(filePath_tosave);
                }
                previewMedia_img_gallary();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes need confirmation. Leaving deletes the copied image only if one was
        // picked and copied, so the stored logo file is never removed here.
        if(!data_saved){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("تنبية");
            builder.setMessage("سيتم الخروج وإلغاء عملية حفظ البيانات")
                    .setCancelable(false)
                    .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if(img_captured && !filePath_tosave.equals(old_img_path)) {
                                deleteImage(filePath_tosave);
                            }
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
        }else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The screen starts unsaved, so leaving right away still shows the confirmation dialog.
        data_saved=false;
        USER_INFO=Constants.USER_INFO_DATA.NON;

        c_name = findViewById(R.id.c_name);
        // Each of the four fields hides the keyboard when focus leaves it.
        c_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (!hasfocus) {
                    hideKeyboard(view);
                }
            }
        });
        c_address = findViewById(R.id.c_address);
        c_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (!hasfocus) {
                    hideKeyboard(view);
                }
            }
        });
        c_mobile = findViewById(R.id.c_mobile);
        c_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (!hasfocus) {
                    hideKeyboard(view);
                }
            }
        });
        c_email = findViewById(R.id.c_email);
        c_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (!hasfocus) {
                    hideKeyboard(view);
                }
            }
        });

        logo_imgv = findViewById(R.id.logo_imgv);
        img_del = findViewById(R.id.img_del);
        img_edit = findViewById(R.id.img_edit);
        button_save = findViewById(R.id.button_save);

        img_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When permission is missing, this call sends the request and the picker is not
                // opened here. onRequestPermissionsResult opens it after the user grants
                // permission.
                if(isReadStoragePermissionGrantedForGallary()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "حدد الصورة"), PICK_IMAGE);
                }
            }
        });

        img_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Marks the logo as removed, and the view shows the bundled default image. On
                // Save, "default" is stored only if a file by that name exists, otherwise an empty
                // string is stored. Because the value differs from old_img_path, the old logo file
                // is deleted.
                filePath_tosave = "default";
                AssetManager mngr=getAssets();
                ByteArrayOutputStream bs=new ByteArrayOutputStream();
                InputStream inputStream=null;
                try {
                    inputStream = mngr.open("img/myimg.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap=null;
                bitmap= BitmapFactory.decodeStream(inputStream);
                logo_imgv.setImageBitmap(bitmap);
            }
        });

        button_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Each text value is trimmed before it is stored.
                SharedPrefrenceManager.setuserInfo(context,Constants.USER_INFO_DATA.NAME_INFO_D,c_name.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context,Constants.USER_INFO_DATA.ADDRESS_INFO_D,c_address.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context,Constants.USER_INFO_DATA.MOBILE_INFO_D,c_mobile.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context,Constants.USER_INFO_DATA.EMAIL_INFO_D,c_email.getText().toString().trim());

                // Only the path of an existing file is stored, so the next load can rely on
                // File.exists to choose between that file and the bundled default.
                File file = new File(filePath_tosave);
                if (file.exists()) {
                    SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D, filePath_tosave);
                } else {
                    SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D, "");
                }
                showMessage("لقد تم حفظ البيانات بنجاح");
                // When the logo changed, the previous file is removed and old_img_path moves to
                // the new path. A second Save with no new pick then compares equal and deletes
                // nothing.
                if (!(filePath_tosave.equals(old_img_path))) {
                    deleteImage(old_img_path);
                }
                old_img_path = filePath_tosave;


                // Marks the screen as saved, so back and up now finish without the dialog.
                data_saved=true;
            }
        });


        setDefaultReportLogo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                // Same confirmation and cleanup as onBackPressed, applied to the toolbar up
                // button.
                if(!data_saved){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("تنبية");
                    builder.setMessage("سيتم الخروج وإلغاء عملية حفظ البيانات")
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if(img_captured && !filePath_tosave.equals(old_img_path)) {
                                        deleteImage(filePath_tosave);
                                    }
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
                }else {
                    finish();
                }
                return true;
            }
            case R.id.about_app:
                startActivity(new Intent(context, AboutActivity.class));
                return true;


            case R.id.rate_app: {
                rateMyApp();
                return true;
            }

            case R.id.share_app:{
                shareApp();
                return true;
            }

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Once the user grants the request, repeats the picker launch that img_edit skipped.
        if (requestCode == read_storage_req_id_gall) {
            // Only the first result is checked, which matches the single permission requested in
            // isReadStoragePermissionGrantedForGallary.
            if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"حدد الصورة"), PICK_IMAGE);
            }else{
                showMessage("لم يحصل على اذن القراءة على المساحة التخزينية");
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 95 into APP_FOLDER/FOLDER_LOGO. On API 30 (R) and later
     * the folder is under the app's external documents directory; on older versions it is under
     * the shared external storage root. Returns the new file, or null when the folder can't be
     * created or any step throws, including a null bitmap.
     */
    public File savebitmap_gallary(Bitmap bitmap) {
        int img_quality=95;
        File file;
        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + Constants.APP_FOLDER, Constants.FOLDER_LOGO);
            }else{
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +  Constants.APP_FOLDER, Constants.FOLDER_LOGO);
            }


            // mkdirs returning false on a missing folder means nothing can be written, so null is
            // returned before any file work.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String s_n = SMSSerialHandler.getSerialNumber();
            // getSerialNumber gives a new name on each call, so each pick writes a new file in
            // this folder.
            File mediaFile = new File(file.getPath() + File.separator + s_n + ".jpg");

            // The image is compressed into memory first, so its byte count can be logged before
            // the file is created and written.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, img_quality, bytes);

            Log.e("700990","image size: "+bytes.size());
            mediaFile.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(mediaFile);
            fo.write(bytes.toByteArray());

            // remember close de FileOutput
            fo.close();

            return mediaFile;
        } catch (Exception e) {

            return null;
        }
    }
}
