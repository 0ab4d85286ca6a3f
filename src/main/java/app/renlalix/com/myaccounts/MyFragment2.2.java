package app.renlalix.com.myaccounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.ContactItem;
import app.renlalix.com.myaccounts.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * A fragment holding contact lookup, image capture preview, and date and number formatting
 * helpers.
 */
public class MyFragment2 extends Fragment implements Observer {

    /**
     * Static so that the static isOnline can reach a Context.
     */
    static Context mContext;
    private boolean img_captured = false;
    private String filePath = "";
    private String filePath_tosave = "";
    String img_name = "";
    ImageView imgPreview;
    LinearLayout rltv_layout_img;
    String c_name, c_address, c_mobile, c_email;
    Dialog dialog;
    Uri uri_img_gallary;
    private Uri uriContact;
    private Uri fileUri;
    AutoCompleteTextView txtv_accnt_name;
    EditText txtv_mobile;
    private String contactID;
    String logo_path;

    private void getContactInfo() {
        String contactDisplayName = "";
        try {
            //Query to the content resolver which returns a cursor;
            //the query is performed with the data of the scanned contact
            Cursor cursor = getActivity().getContentResolver().query(uriContact, new String[]{ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                    null);
            //Moving the cursor.moveToFirst() will point to the first result in the set
            if (cursor.moveToFirst()) {
                //Getting the _ID
                contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                //Getting the name
                contactDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
            // contactID keeps its previous value when the contact row is missing.
            cursor.close();
            Log.d("Google Drive Activity", "Contact ID: " + contactID + contactDisplayName);

            //Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            int count_search_res = cursorPhone.getCount();
            //No phone numbers: only the contact name is taken
            if (count_search_res < 1) {
                // With no phone rows, only the name from the contact row is filled and the mobile
                // field is left as it was.
                txtv_accnt_name.setText(contactDisplayName);
                cursorPhone.close();
                return;
            }
            if (count_search_res > 1) {
                String contactName = "";
                final String[] list_contacts = new String[count_search_res];
                int i = 0;
                // A fresh cursor sits before the first row, so moveToNext visits every row. The
                // name kept is the one from the last row.
                while (cursorPhone.moveToNext()) {
                    contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    list_contacts[i] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    i++;
                }

                //We are using AlertDialog to show the multiple number to the user. It can be done other way also
                AlertDialog.Builder ChoseMobileNumber = new AlertDialog.Builder(getActivity());
                ChoseMobileNumber.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));
                final String finalContactName = contactName;
                // -1 means no entry is preselected. The list index passed to onClick matches the
                // order the rows were read.
                ChoseMobileNumber.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name does not overwrite what the user already typed.
                        if (finalContactName.length() > 0)
                            txtv_accnt_name.setText(finalContactName);
                        txtv_mobile.setText(list_contacts[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = ChoseMobileNumber.create();
                alert.show();
            } else if (cursorPhone.moveToFirst()) {
                String contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (contactName.length() > 0) {
                    txtv_accnt_name.setText(contactName);
                }
                String contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // An empty number leaves the mobile field unchanged.
                if (contactNumber.length() > 0)
                    txtv_mobile.setText(contactNumber);
            }
            cursorPhone.close();
        } catch (Exception e) {

            e.getMessage();
            Log.d("Google Drive Activity", "Contact ID: " + contactID);
        }
    }

    private ContactItem getContactInfo_hold() {
        try {
            final ContactItem contactItem = new ContactItem();

            //Query to the content resolver which returns a cursor;
            //the query is performed with the data of the scanned contact
            Cursor cursor = getActivity().getContentResolver().query(uriContact, new String[]{ContactsContract.Contacts._ID},
                    null, null, null);

            //Moving the cursor.moveToFirst() will point to the first result in the set
            if (cursor.moveToFirst()) {
                //Getting the _ID
                contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            }
            cursor.close();
            Log.d("Google Drive Activity", "Contact ID: " + contactID);

            //Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            int count_search_res = cursorPhone.getCount();
            if (count_search_res > 1) {
                final String[] list_contacts = new String[count_search_res];
                int i = 0;
                while (cursorPhone.moveToNext()) {
                    contactItem.setContactName(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    //We are using AlertDialog to show the multiple number to the user. It can be done other way also
                    list_contacts[i] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    i++;
                }
                AlertDialog.Builder ChoseMobileNumber = new AlertDialog.Builder(getActivity());
                ChoseMobileNumber.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));
                ChoseMobileNumber.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //We can get easily the selected number position
                        contactItem.setMobile_no(list_contacts[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = ChoseMobileNumber.create();
                alert.show();
            } else if (cursorPhone.moveToFirst()) {
                contactItem.setContactName(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                contactItem.setMobile_no(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }

            cursorPhone.close();
            // With several numbers, the item is returned before the user picks one, so the mobile
            // number is set later by the dialog callback.
            return contactItem;
        } catch (Exception e) {
            e.getMessage();
            Log.d("Google Drive Activity", "Contact ID: " + contactID);
            // Any failure, including a null cursor, makes the caller get null instead of a partial
            // item.
            return null;
        }
    }

    private String getCreditPhrase() {
        return SharedPrefrenceManager.getCreditPhrase(getActivity().getApplicationContext());

    }

    private String getNumberWith0Prefixed(int number) {

        // Only 1 to 9 get a leading zero. 5 gives "05", while 0, 12 and -3 stay as they are.
        if (number < 1 || number > 9)

            return String.valueOf(number);
        return "0" + number;
    }

    private String getCurrencyName(String name) {
        // Prepends a fixed label to the currency name.
        return "العملة: " + name;
    }

    private String getCurrencyName_hold(String name) {
        return name;
    }

    private String getDebitPhrase() {
        return SharedPrefrenceManager.getDebitPhrase(getActivity().getApplicationContext());
    }

    private long getDiffDays(String date) {

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Formatting today and parsing it back drops the time of day, so the difference is
            // counted from midnight. A date three days back gives 3, today gives 0, and a future
            // date gives a negative count.
            Date date1 = myFormat.parse(new SimpleDateFormat(
                    "yyyy-MM-dd").format(new Date()));
            Date date2 = myFormat.parse(date);
            long diff = date1.getTime() - date2.getTime();
            long diff_days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            return diff_days;

        } catch (ParseException e) {
        }


        // A parse failure returns -1, which is also the result for tomorrow's date.
        return -1;
    }

    private String getEmptyString(int number) {
        String empty_str = "";
        try {
            int i = 0;
            while (i < number) {
                // A count of zero or below gives "".
                empty_str += " ";
                i++;
            }
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
        return empty_str;
    }

    private String getFormatedDate_short(String date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        df.setLenient(false);
        Date datet;
        try {
            datet = df.parse(date);
        } catch (ParseException e1) {
            // "notvalid" is a sentinel that callers compare against. The input must carry seconds,
            // as in "yyyy-MM-dd HH:mm:ss".
            return "notvalid";

        }
        // Keeps only the date part. The time is dropped, not rounded.
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
        String finalDate = newFormat.format(datet);
        return finalDate;
    }

    private String getFormatedDate_short2(String date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        df.setLenient(false);
        Date datet;
        try {
            datet = df.parse(date);
        } catch (ParseException e1) {
            return "notvalid";

        }
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
        String finalDate = newFormat.format(datet);
        return finalDate;
    }

    private String getFormatedNumber(Double val) {
        // This groups by thousands and drops trailing zeros. English symbols keep "," and "."
        // fixed on every device locale. 1234567.891 gives "1,234,567.89", and 12.50 gives "12.5".
        DecimalFormat formatter = new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        String value_java = formatter.format(val);
        return value_java;

    }

    private String getFormatedNumber_old(String value_H) {
        DecimalFormat format = new DecimalFormat("#,###.##");
        DecimalFormat format_2 = new DecimalFormat("#,###");

        // Grouping separators are removed before parsing so "1,234.5" parses as 1234.5.
        String cleanString = value_H.replace(String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator()), "");
        Number parsed = null;
        try {
            parsed = format.parse(cleanString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output keeps decimals only when the input had a decimal separator. "1234.5" gives
        // "1,234.5", and "1234" gives "1,234".
        if (value_H.toString().contains(String.valueOf(format.getDecimalFormatSymbols().getDecimalSeparator()))) {
            String formatted = format.format(parsed);
            return formatted;
        } else {
            String formatted = format_2.format(parsed);
            return formatted;
        }
    }

    private String getOrderType() {
        // getPreferences is scoped to the hosting activity, so these keys are only seen from the
        // same activity class.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Without a stored value, the list is ordered by descending date.
        return sharedPref.getString("order_type", Constants.ORDER_TYPE.DATE_DEC.toString());
    }

    private String getOrderType_rpt() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getString("order_type_rpt", Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
    }

    private String getOrderType_rpt_public() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getString("order_type_rpt_p", Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
    }


    private File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath(), Constants.APP_FOLDER);

        String refer = mediaStorageDir.toString();

        File mediaStorageDir2 = new File(
                Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath(), Constants.APP_FOLDER + File.separator + "Images");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir2.exists()) {
            if (!mediaStorageDir2.mkdirs()) {
                Log.d("Google Drive Activity", "Oops! Failed create "
                        + "Images" + " directory");
                // Returns null when the Images folder cannot be created. Callers must check for
                // null.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The file name comes from the serial number, not the timestamp, and is also kept in
        // img_name for later use.
        img_name = SMSSerialHandler.getSerialNumber();
        File mediaFile;
        // type 1 is an image
        if (type == 1) {
            mediaFile = new File(mediaStorageDir2.getPath() + File.separator
                    + img_name + ".jpg");
        } else {
            // Only type 1 (image) yields a file. Every other type returns null.
            return null;
        }

        return mediaFile;
    }

    private String getTodayDateWithAddingMinutes(int minutes) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        df.setLenient(false);
        Date datet = new Date();


        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the same pattern that readDate parses.
        String finalDate = newFormat.format(addMinutes(datet, minutes));
        return finalDate;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null) {
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A null activity or window makes this do nothing, and errors are ignored.
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {

        }
    }

    private void intialControls() {

    }

    private boolean isDB_ChangedSinceLastBackup_drive_syn() {

        // Starts as true, so any exception counts as "changed" and a sync is not skipped by
        // mistake.
        boolean changed = true;
        try {
            String db_path = getContext().getDatabasePath("myaccounts.db").toString();
            // Any difference in the file's modification time from the stored value counts as a
            // change, whether it is earlier or later.
            if (getContext().getDatabasePath(db_path).lastModified()
                    == SharedPrefrenceManager.getDataBaseLastUpdatedDate_drive_SYN(getContext())) {
                changed = false;
            }
        } catch (Exception e) {

        }
        return changed;
    }

    private boolean isNumber(String value_H) {
        DecimalFormat format = new DecimalFormat("#,###.##");
        DecimalFormat format_2 = new DecimalFormat("#,###");

        Locale[] locales = NumberFormat.getAvailableLocales();
        NumberFormat nfDE = NumberFormat.getInstance(Locale.ENGLISH);

        // Strips the default locale's grouping separator but parses with English rules. Parsing
        // stops at the first character it cannot use, so "12abc" counts as a number. "abc" and ""
        // do not.
        String cleanString = value_H.replace(String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator()), "");
        try {
            nfDE.parse(cleanString);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;

        }
        return true;
    }

    public static boolean isOnline() {
        // Relies on mContext being set before any call.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private boolean isOrderEnabled() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean("order_enabled", false);
    }

    private void previewMedia() {
        if (img_captured == true) {
            try {
                rltv_layout_img = (LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                //Downsample the image to reduce memory use
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at 1/8 of the width and height, which is 1/64 of the pixels. A 4000x3000
                // photo becomes 500x375.
                options.inSampleSize = 8;
                //Define the Bitmap witch will retrieve the file and set the option into it
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.toString(), options);
                imgPreview.setImageBitmap(bitmap);

            } catch (Exception ex) {
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }

        } else {
            // This branch uses the view from an earlier lookup, so a capture must have run before
            // it.
            rltv_layout_img.setVisibility(View.GONE);
        }
    }

    private void previewMedia2() {
        Log.e("700990","previewMedia2()");

        if (img_captured == true) {
            Log.e("700990","img_captured");
            try {
                rltv_layout_img = (LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), fileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When getBitmap throws IOException, the bitmap stays null and is still passed on.
                // Any failure here ends in the outer catch and shows the failure toast.
                filePath = ((File) savebitmap(bitmap)).getPath();
                filePath_tosave = filePath;
                imgPreview.setImageBitmap(bitmap);
                // Resets any rotation left from an earlier preview.
                imgPreview.setRotation(0);

            } catch (Exception ex) {
                Log.e("700990",ex.getMessage());

                showToastMessage("فشل في التقاط الصورة حاول مجدداً");

            }

        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }

    private void previewMedia_img_gallary() {
        if (img_captured == true) {
            try {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri_img_gallary);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The copy is saved before the preview is shown. If saving throws, the preview
                // layout is never made visible.
                filePath = ((File) savebitmap_gallary(bitmap)).getPath();
                filePath_tosave = filePath;


                rltv_layout_img = (LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                imgPreview.setImageBitmap(bitmap);
                imgPreview.setRotation(0);

            } catch (Exception ex) {
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");

            }

        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }

    private void previewMedia_old() {
        if (img_captured == true) {
            try {
                rltv_layout_img = (LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                //Downsample the image to reduce memory use
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                //Define the Bitmap witch will retrieve the file and set the option into it
                final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                imgPreview.setImageBitmap(bitmap);

            } catch (Exception ex) {
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }

        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }

    private void rateMyApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // A second attempt runs only when MyStartActivity reports false.
        if (!MyStartActivity(goToMarket)) {

            Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts");
            Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);

            MyStartActivity(goToMarket2);
        }
    }

    private long readDate(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            // Returns epoch milliseconds, or -1 when the text does not match the pattern.
            Date date1 = format.parse(date);
            return date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }


    }

    private void refreshData() {
        updateListViewAdapter();
    }

    private double removeMines(double val) {
        if (val < 0) {
            // Absolute value. -0.0 is not below zero and is returned as is.
            val = val * -1;
        }
        return val;
    }

    private String removeSicentificNumberFormat(Double val) {
        String sval = null;

        // Pattern "0" with at most two fraction digits never uses exponent or grouping. 1.5E7
        // gives "15000000", and 1234.5678 gives "1234.57".
        DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        formatter.setMaximumFractionDigits(2);
        sval = formatter.format(val);

        return sval;

    }

    private void retrieveContactNumber() {

        try {
            //Query to the content resolver which returns a cursor;
            //the query is performed with the data of the scanned contact
            Cursor cursor = getActivity().getContentResolver().query(uriContact, new String[]{ContactsContract.Contacts._ID},
                    null, null, null);


            if (cursor.moveToFirst()) {
                //Getting the _ID
                contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            }
            cursor.close();
            Log.d("Google Drive Activity", "Contact ID: " + contactID);

            //Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            //We can get the contact info if count > 0
            int count_search_res = cursorPhone.getCount();
            if (count_search_res < 1) {
                cursorPhone.close();
                // Without any numbers nothing is filled and the user is told.
                showToastMessage("لا توجد أرقام ليتم إضافتها");
                return;
            }
            if (count_search_res > 1) {
                final String[] list_contacts = new String[count_search_res];
                int i = 0;
                while (cursorPhone.moveToNext()) {

                    // The name is read but not used. Only the number is filled.
                    cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //We are using AlertDialog to show the multiple number to the user. It can be done other way also
                    list_contacts[i] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    i++;
                }

                AlertDialog.Builder ChoseMobileNumber = new AlertDialog.Builder(getActivity());
                ChoseMobileNumber.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));


                ChoseMobileNumber.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //We can get easily the selected number position
                        txtv_mobile.setText(list_contacts[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = ChoseMobileNumber.create();
                alert.show();
            } else if (cursorPhone.moveToFirst()) {
                cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                txtv_mobile.setText(number);

            }

            cursorPhone.close();
        } catch (Exception e) {

            e.getMessage();
            Log.d("Google Drive Activity", "Contact ID: " + contactID);
        }

    }


    public static String sanitizeFilename(String name) {
        // Each of : \ / * ? | < > becomes "_", so "a/b:c" gives "a_b_c".
        return name.replaceAll("[:\\\\/*?|<>]", "_");
    }

    private void setDefaultReportData() {


        c_name = SharedPrefrenceManager.getUserInfo(getActivity().getApplicationContext(), Constants.USER_INFO_DATA.NAME_INFO_D);
        // Runs of tabs and line breaks collapse into one space so the name fits on one line.
        // "A\n\tB" gives "A B".
        c_name = c_name.replaceAll("(\\t|\\r?\\n)+", " ").trim();
        c_address = SharedPrefrenceManager.getUserInfo(getActivity().getApplicationContext(), Constants.USER_INFO_DATA.ADDRESS_INFO_D);
        c_address = c_address.replaceAll("(\\t|\\r?\\n)+", " ").trim();
        c_mobile = SharedPrefrenceManager.getUserInfo(getActivity().getApplicationContext(), Constants.USER_INFO_DATA.MOBILE_INFO_D);
        c_email = SharedPrefrenceManager.getUserInfo(getActivity().getApplicationContext(), Constants.USER_INFO_DATA.EMAIL_INFO_D);
        logo_path = SharedPrefrenceManager.getUserInfo(getActivity().getApplicationContext(), Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
    }

    public static void setSearchTextHighlightSimpleHtml(TextView tv, String data, String searchKeyWord) {
        // Apostrophes are removed, then the keyword is quoted so regex characters in it match
        // literally.
        String searchKeyWordCaseInsensetive = Pattern.quote(searchKeyWord.replace("'", ""));

        try {
            Spanned sp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // (?i) matches without regard to case, and $1 keeps the casing found in the text.
                data = data.replaceAll("(?i)(" + searchKeyWordCaseInsensetive + ")", "<span style=\"background-color:#FCFF48;\"><b><big><font color='#a10901'>$1</font></big></b></span>");
                sp = Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY);
            } else {
                data = data.replaceAll("(?i)(" + searchKeyWordCaseInsensetive + ")", "<b><big><font color='red'>$1</font></big></b>");
                sp = Html.fromHtml(data);
            }

            tv.setText(sp, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            tv.setText(data);

        }
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        String msg = Constants.APP_SHARE_TITLE + ":" + "https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts";
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }


}
