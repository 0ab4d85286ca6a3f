package app.renlalix.com.myaccounts;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts.Application.DigitsInputFilter;
import app.renlalix.com.myaccounts.Application.NumberTextWatcherForThousand;
import app.renlalix.com.myaccounts.Application.ObservableObject;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import app.renlalix.com.myaccounts.Data.Constants.ORDER_TYPE_RPT;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.ContactItem;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
import app.renlalix.com.myaccounts.Image.TouchImageView;
import app.renlalix.com.myaccounts.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Fragment that keeps the account list, its search and dialog state, and builds the PDF reports,
 * which are laid out right-to-left.
 */
public class MyFragment2 extends Fragment implements Observer {

    /**
     * Intent extra keys. The receiving screen must read the same strings.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_MESSAGE_CAT_NO = "EXTRA_MESSAGE_CAT_NO";
    public static final String EXTRA_MESSAGE_CURRENCY_ID = "EXTRA_MESSAGE_CURRENCY_ID";
    public static final String EXTRA_MESSAGE_CURRENCY_NAME = "EXTRA_MESSAGE_CURRENCY_NAME";
    /**
     * Request codes must be distinct so results can be told apart, and must fit in 16 bits (at
     * most 65535), as androidx fragments require.
     */
    static final int ACT_RES_CALC = 3231;
    public static final int PICK_IMAGE = 546;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1010;

    /**
     * Static so that the static isOnline can reach a Context.
     */
    static Context mContext;

    //-------------- variables of searching -----------//

    SearchView searchView;
    boolean textFocus = false;
    boolean textFocus_acnt_name = false;
    String new_currency_name = "";
    String seleccted_date;
    int c_id = 0;
    int new_c_id = 0;
    int selected_currency_id = 0;

    public ListView listv_main_account;
    ArrayList<AccountItem> accountItems;
    ArrayList<AccountItem> totalAccountItems;
    ArrayList<CurrencyItem> currencyList;
    SQLdataHelper mysqlHelper;

    ProgressBar pBar;
    ImageButton img_btn_back;
    ImageButton img_btn_add_main_accnt;
    ImageButton img_del;
    MainAccountAdapter accountAdapter;
    MyFragment2 instance;
    CheckBox report_checkbox;
    RadioGroup report_RadioGroup;
    RadioButton rb_rpt_main;
    RadioButton rb_rpt_catgs;
    RadioButton rb_rpt_details;
    RadioButton rb_rpt_month;
    Balance balance;
    /**
     * Holds the totals of the most recently built report, filtered the same way as its rows.
     */
    Balance rp_balance;
    private CoordinatorLayout coordinatorLayout;
    PostTaskCategoryReportPDF categoryPdfTask;
    PostTaskDetailPDF cateAmountDeetailsTask;
    PostTaskMonthlyPDF monthlyPdfTask;
    PostTaskMonthlyGnralRpt_by_cat monthlyTaskReport;
    ProgressDialog progress;
    LinearLayout lnr_acc_counts;
    private final static String AUTHORITY = "REPLACE_IT_WITH_PACKAGE_NAME";
    private AdView mAdView;
    Uri uri_img_gallary;
    String TAG_DRRIVE_SYN = "DRIVE-SYN";
    int new_slctd_category = 1;

    /**
     * Returns false when no app can handle the intent, so the caller can react instead of
     * crashing.
     */
    private boolean MyStartActivity(Intent aIntent){
        try{
            startActivity(aIntent);
            return true;
        } catch(ActivityNotFoundException e){
            return false;
        }
    }

    /**
     * Replaces each Arabic-Indic digit with the matching ASCII digit and leaves every other
     * character as it is. For example, "١٢٣" becomes "123". Each replacement keeps the length, so
     * index i stays valid. A null input throws.
     */
    public static String convertAllIndianToArabic(String str) {
        String temp = str;

        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '٠') {
                temp = temp.substring(0, i) + "0" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '١') {
                temp = temp.substring(0, i) + "1" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٢') {
                temp = temp.substring(0, i) + "2" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٣') {
                temp = temp.substring(0, i) + "3" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٤') {
                temp = temp.substring(0, i) + "4" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٥') {
                temp = temp.substring(0, i) + "5" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٦') {
                temp = temp.substring(0, i) + "6" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٧') {
                temp = temp.substring(0, i) + "7" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٨') {
                temp = temp.substring(0, i) + "8" + temp.substring(i + 1);
            } else if (temp.charAt(i) == '٩') {
                temp = temp.substring(0, i) + "9" + temp.substring(i + 1);
            }
        }
        return temp;
    }

    private void PDFTest() {


    }


    Toolbar toolbar;
    Snackbar snackbar;
    EditText txtv_amount;
    AutoCompleteTextView txtv_accnt_name;
    AutoCompleteTextView txtv_details;
    /**
     * Null or empty means the unfiltered queries are used.
     */
    /**
     * An empty string means the report is not filtered by search.
     */
    String searchText = "";

    private String contactID;     // contacts unique ID

    private void addMainAccountBtnListener() {
        img_btn_add_main_accnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a currency setting the add dialog has no currency to offer, so a
                // separate dialog is shown.
                if (!SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    showDialogAddMainAccount_no_currency();
                } else
                    showDialogAddMainAccount();
            }
        });
    }

    /**
     * Adds a full-width light-gray row holding only a space, used as a visual separator. Any
     * failure is printed and the document is left unchanged.
     */
    private void addNewLine(Document document) {

        PdfPTable table = new PdfPTable(1);

        try {
            table.setWidthPercentage(100);
            table.setPaddingTop(50f);
            table.setTotalWidth(new float[]{1});
            table.setLockedWidth(true);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setPaddingTop(2f);
            table.getDefaultCell().setPaddingBottom(2f);

            PdfPCell cell;

            cell = new PdfPCell(new Paragraph(" "));
            cell.setPaddingTop(7f);
            cell.setPaddingBottom(7f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            document.add(table);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMainReport() {


    }

    /**
     * Returns null when the image cannot be loaded, so callers must check before adding the cell.
     * Passing true scales the image to fit the cell.
     */
    public static PdfPCell createImageCell(String path) {
        try {
            Image img = Image.getInstance(path);
            PdfPCell cell = new PdfPCell(img, true);
            return cell;
        } catch (Exception e) {
            return null;
        }
    }
    Dialog dialog;
    Dialog dialog_img;
    EditText etxt_date_from;
    EditText etxt_date_to;
    LinearLayout lnr_date;
    int getSelected_year_from = 0;
    int getGetSelected_year_to = 0;

    /**
     * Both dates must be in yyyy-MM-dd form. Equal dates pass. Unparseable input returns false
     * without a toast. Parsing is lenient by default, so a month of 13 rolls into the next year
     * instead of failing.
     */
    private boolean checkFromToDates(String time_start, String time_end){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date1 = simpleDateFormat.parse(time_start);
            Date date2 = simpleDateFormat.parse(time_end);

            if (date1.after(date2)){
                showToastMessage("لا يمكن أن تتعدى الفترة (من) تاريخ الفترة (إلى) تاريخ");
                return false;
            }
            else
            if (date2.before(date1)){
                showToastMessage("لا يمكن أن تتعدى الفترة (من) تاريخ الفترة (إلى) تاريخ");
                return false;
            }
            return true;
        }
        catch (ParseException exception){
            return false;
        }
    }


    // ------------ add header and footer
    private static PdfTemplate t;
    private static Image total;

    /**
     * Builds three equal columns across 527 points, about 175.7 each: company lines, report title,
     * then logo. With RTL direction the first cell is drawn rightmost. Any exception drops the
     * whole header silently.
     */
    private void addHeader(Document document) {

        try {


            PdfPTable table = new PdfPTable(3);


            // c_name, c_address, c_mobile, c_email and logo_path are read after this call, so they
            // must be set by then. A null field throws at trim() and the header is lost.
            setDefaultReportData();


            table.setWidths(new int[] {1, 1, 1});

            table.setTotalWidth(527);
            table.setLockedWidth(true);
            table.getDefaultCell().setFixedHeight(40);
            table.getDefaultCell().setBorder(Rectangle.BOTTOM);
            table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

            // iText only shapes Arabic text when the run direction is RTL. The font is embedded
            // with Identity-H encoding so the glyphs are available in the PDF.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            Font px_font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
            PdfPCell cell;

            cell = new PdfPCell();
            cell.setPaddingBottom(15);
            cell.setPaddingLeft(10);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);

            List<String> strNums = new ArrayList<String>();
            strNums.add(c_name);
            strNums.add(c_address);
            strNums.add(c_mobile);
            strNums.add(c_email);

            // empty company fields are padded with blank lines at the end
            int blank_lines = 0;
            for (String string : strNums) {
                if (string.trim().length() != 0) {
                    cell.addElement(new Phrase(string, px_font));
                } else blank_lines++;
            }

            // Padding keeps the cell at four lines, so its height does not depend on which fields
            // are filled. For example, name and mobile set gives two text lines plus two blank
            // ones.
            if (blank_lines > 0) {
                for (int i = 0; i < blank_lines; i++) {
                    cell.addElement(new Phrase("  ", px_font));

                }
            }

            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            table.addCell(cell);

            cell = new PdfPCell();

            cell.setPaddingBottom(15);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);

            Font f_total = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);
            Paragraph progress0 = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u0627\u0644\u0640\u063a - ", f_total);
            progress0.setAlignment(Element.ALIGN_CENTER);
            cell.addElement (progress0);
            table.addCell (cell);

            Image img = null;
            // A user logo file, if present, is re-encoded as PNG; otherwise the bundled asset is
            // used. PNG is lossless, so the quality value 100 has no effect.
            if (new File(logo_path).exists()) {

                try {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    Bitmap icon = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.fromFile(new File(logo_path)));
                    icon.compress(Bitmap.CompressFormat.PNG, 100 , stream);

                    img = Image.getInstance(stream.toByteArray());

                } catch (IOException e) {

                    e.printStackTrace();
                }

            } else {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                Bitmap logoBitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                logoBitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                img = Image.getInstance(stream.toByteArray());
            }


            PdfPTable table_child = new PdfPTable(1);
            cell = new PdfPCell(img, true);
            cell.setPadding(15);
            cell.setBorder(Rectangle.NO_BORDER);
            table_child.addCell(cell);

            table.addCell(table_child);
            document.add(table);

        } catch (Exception ex) {
        }
    }

    /**
     * Same layout as addHeader. Only the title text, the logo padding (10 instead of 15) and the
     * context source differ, so layout changes likely belong in both.
     */
    private void addHeader2(Document document) {

        try {


            PdfPTable table = new PdfPTable(3);

            setDefaultReportData();

            table.setWidths(new int[] {1, 1, 1});

            table.setTotalWidth(527);
            table.setLockedWidth(true);
            table.getDefaultCell().setFixedHeight(40);
            table.getDefaultCell().setBorder(Rectangle.BOTTOM);
            table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            Font px_font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
            PdfPCell cell;

            cell = new PdfPCell();
            cell.setPaddingBottom(15);
            cell.setPaddingLeft(10);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            List<String> causeslist = new ArrayList<String>();

            causeslist.add(c_name);
            causeslist.add(c_address);
            causeslist.add(c_mobile);
            causeslist.add(c_email);
            int blank_lines = 0;
            for (String causes : causeslist) {
                if (causes.trim().length() != 0) {
                    cell.addElement(new Phrase(causes, px_font));
                } else blank_lines++;
            }

            if (blank_lines > 0) {
                for (int i = 0; i < blank_lines; i++) {
                    cell.addElement(new Phrase("  ", px_font));

                }
            }
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.setPaddingBottom(15);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);


            Font f_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);
            Paragraph progress0 = new Paragraph("\u0643\u0634\u0640\u0641 \u062d\u0633\u0640\u0627\u0628 - ", f_rpt_title);
            progress0.setAlignment(Element.ALIGN_CENTER);
            cell.addElement (progress0);
            table.addCell (cell);

            Image img = null;
            if (new File(logo_path).exists()) {

                try {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    Bitmap icon = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),  Uri.fromFile(new File(logo_path)));
                    icon.compress(Bitmap.CompressFormat.PNG, 100 , stream);

                    img = Image.getInstance(stream.toByteArray());

                } catch (IOException e) {

                    e.printStackTrace();
                }

            } else {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                Bitmap logoBitmap = BitmapFactory.decodeStream(getActivity().getAssets().open("img/myimg.png"));
                logoBitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                img = Image.getInstance(stream.toByteArray());
            }


            PdfPTable table_child = new PdfPTable(1);
            cell = new PdfPCell(img, true);
            cell.setPadding(10);
            cell.setBorder(Rectangle.NO_BORDER);
            table_child.addCell(cell);

            table.addCell(table_child);
            document.add(table);

        } catch (Exception ex) {
        }
    }

    /**
     * Calendar carries the overflow into the month and year. Adding 3 days to the 30th of a 31-day
     * month gives the 2nd of the next month. Negative values go backwards.
     */
    private static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Rolls over hours and days. For example, 23:50 plus 15 minutes is 00:05 on the next day.
     */
    private static Date addMinutes(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    private void captureImage() {
        // Nothing is launched when isCameraPermissionGranted returns false.
        if (!isCameraPermissionGranted()) {
            return;
        }
        // a previously captured image is replaced by the new one
        if (img_captured) {
            deleteImage();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // fileUri and filePath are set before the camera starts, so the result handler can find
        // the written file.
        fileUri = getOutputMediaFileUri2(1);
        filePath = fileUri.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Same as captureImage but without the permission check. It is meant for when permission is
     * already known to be granted.
     */
    private void captureImageIsPermitted() {
        if (img_captured) {
            deleteImage();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri2(1);
        filePath = fileUri.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Deletes filePath_tosave, not filePath. The call does nothing when the file is absent, and
     * the delete result is ignored.
     */
    private void deleteImage() {
        File file = new File(filePath_tosave);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Strict parse, then re-format. Invalid fields such as month 13 give "notvalid" instead of
     * rolling over, and single-digit fields come back zero-padded. Text after a valid prefix is
     * ignored. Locale.ENGLISH keeps the output digits ASCII.
     */
    private String formatDate(String date_str) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        dateFormat.setLenient(false);
        Date date;
        try {
            date = dateFormat.parse(date_str);
        } catch (ParseException e) {
            return "notvalid";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    /**
     * Date-only form of formatDate, with the same strictness and the same "notvalid" result.
     */
    private String formatDateShort(String date_str) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat.setLenient(false);
        Date date;
        try {
            date = dateFormat.parse(date_str);
        } catch (ParseException e) {
            return "notvalid";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    // returns -10 when the text is not a number
    private double formatNumber(String num_str) {
        // Commas are removed first, so "1,234.5" parses as 1234.5. parse reads only a leading
        // number, so "12abc" gives 12. Empty text gives the -10 result. A null input throws.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
        String clean_str = num_str.replace(",", "");
        double number = -10.0;
        try {
            number = numberFormat.parse(clean_str).doubleValue();
        } catch (ParseException e) {
        }
        return number;
    }

    /**
     * For example, 5 gives "(5)".
     */
    private String getAccountCoounts(int count) {
        return "(" + String.valueOf(count) + ")";
    }

    private String getAccountCoounts_hold(int count) {
        return "عدد الحسابات (" + String.valueOf(count) + ")";
    }


    float layout_Weight = 0;
    int selected_id = 0,
            pub_pos=0;

    EditText txtv_mobile;

    //---------------- define variable for storage permission----------//
    private final static int read_storage_req_id_gall = 12230;
    private final static int read_contact_req_id = 1220;
    private final static int read_contact_req_id2 = 1221;

    private final static int REQUEST_CODE_PICK_CONTACTS = 2017;
    private final static int REQUEST_CODE_PICK_CONTACTS2 = 2019;
    private static final String TAG = "Google Drive Activity";
    private static final int REQUEST_CODE_RESOLUTION = 1;
    private static final int REQUEST_CODE_OPENER = 2;
    int catNo;
    String catName, catName2;

    private Uri uriContact;


    String c_name;
    String c_address;

    String c_email ;
    String c_mobile;
    String logo_path;
    /**
     * deb and crd collect the report totals and are set to zero at the start of each PDF run.
     */
    double deb, crd;

    TextView txtv_balnc, txtv_credit, txtv_debit, txtv_1, txtv_2;
    TextView txtv_del_img;
    int search_id;

    int currency_id;
    String currency_name;
    LinearLayout lnr_curr;
    RadioButton rb_img_cam, rb_img_phone, rb_img_del, rb_rpt_cat_monthly;
    ImageButton btn_contact, btn_calc, btn_camera;
    LinearLayout frg_header;
    LinearLayout rltv_layout_img;
    ImageView imgPreview;

    /**
     * Set to 1 by the save button and 2 by the share button, and reset to 1 whenever the dialog
     * opens.
     */
    /**
     * 1 opens the generated PDF in a viewer; any other value shares it.
     */
    /**
     * 1 opens the finished report in a viewer. Other values share it.
     */
    int export_pdf_type = 1;

    int image_pcik_type = 0;

    private BaseFont bf;
    private BaseFont bfBold;
    /**
     * Font and colors for the footer total cell: green when the total is negative (credit), red
     * when it is positive (debit).
     */
    Font f_total;
    Font f_total_m;
    BaseColor result_cell_color;
    BaseColor total_b_green;
    BaseColor total_b_red;

    private Uri fileUri;
    private boolean img_captured = false;
    private boolean fileOperation = false;
    private int pageNumber = 0;
    /**
     * Null until the first dated export. After that they keep the last accepted range.
     */
    /**
     * The start and end dates are used only when rep_with_date is true. They are printed and
     * passed to the queries as given.
     */
    /**
     * Read only when rep_with_date is true, both for the queries and for the date header.
     */
    /**
     * The date range is only read when rep_with_date is true.
     */
    String rp_sdate = null;
    String rp_edate = null;
    /**
     * This is set to true as soon as the range box is found checked, even if checkFromToDates then
     * rejects the range. It is reset by the next export or dialog open.
     */
    boolean rep_with_date = false;
    /**
     * Index into the currency list of the last currency picked. It is read later by the order
     * picker listeners.
     */
    int selectedCurrencyIndex = 0;
    private String filePath = "";
    private String filePath_tosave = "";
    String img_name = "";
    int angle = 0;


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
            Log.d(TAG, "Contact ID: " + contactID + contactDisplayName);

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
            Log.d(TAG, "Contact ID: " + contactID);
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
            Log.d(TAG, "Contact ID: " + contactID);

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
            Log.d(TAG, "Contact ID: " + contactID);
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
                Log.d(TAG, "Oops! Failed create "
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


        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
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
                rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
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
                rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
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
                Log.e("700990",""+ex.getMessage());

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


                rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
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
                rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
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
            Log.d(TAG, "Contact ID: " + contactID);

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
            Log.d(TAG, "Contact ID: " + contactID);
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



    //----------------------- معالجة الصور  --------------

    private void shareImage(ImageView imgDisplay, String shareText) {
        Drawable mDrawable = imgDisplay.getDrawable();
        // The drawable must be a BitmapDrawable; any other drawable type throws ClassCastException
        // here.
        Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();
        String path = "";

        File file2  =  getActivity().getExternalCacheDir();
        // The name is fixed, so each share overwrites the previous file in the external cache.
        File file = new File(file2,"toshare.jpg");
        path = file.getAbsolutePath();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        }
        catch(IOException e){

        }
        Intent iSend =new Intent(Intent.ACTION_SEND);
        iSend.setType("image/*");
        iSend.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file));
        iSend.putExtra(Intent.EXTRA_TEXT,  shareText);
        try {
            startActivity(Intent.createChooser(iSend, "مشاركة"));

        } catch (Exception e) {
            // sharing failures are ignored
        }

    }


    private void shareReport(Uri URi_pdf)  {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, URi_pdf);
        startActivity(Intent.createChooser(sharingIntent, "شارك"));
    }

    private void shareReport(File file_pdf) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        // file:// URI below API 24, a FileProvider URI from 24 on
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri = Uri.fromFile(file_pdf);
            } else {
            // The authority passed here is the package name, so it must match the authority the
            // FileProvider is declared with.
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file_pdf);
        }
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "شارك"));
    }


    private void showDialogAddEditImage() {
        // 0 means nothing was picked; it becomes 1 for the camera or 2 for the gallery just before
        // the dialog closes.
        image_pcik_type = 0;
        dialog_img = new Dialog(getContext());


        dialog_img = new Dialog(getContext(), R.style.DialogTheme);
        dialog_img.setContentView(R.layout.item_edit_image);
        dialog_img.setCancelable(true);
        // Back still cancels the dialog, but a touch outside it does not.
        dialog_img.setCanceledOnTouchOutside(false);

        txtv_del_img = dialog_img.findViewById(R.id.txtv_del_img);
        img_btn_back = dialog_img.findViewById(R.id.img_btn_back);

        rb_img_del = dialog_img.findViewById(R.id.rb_img_del);
        rb_img_cam = dialog_img.findViewById(R.id.rb_img_cam);
        rb_img_phone = dialog_img.findViewById(R.id.rb_img_phone);

        Button button_save_img = dialog_img.findViewById(R.id.button_save);
        Button btn_cancel_img = dialog_img.findViewById(R.id.btn_cancel);

        // The delete option and its label are hidden, so only camera or gallery can be chosen.
        rb_img_del.setVisibility(View.GONE);
        txtv_del_img.setVisibility(View.GONE);

        button_save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_img_del.isChecked()) {
                    try {
                        dialog_img.dismiss();
                    } catch (Exception e) {

                    }
                } else if (rb_img_cam.isChecked()) {
                    image_pcik_type = 1;
                    dialog_img.cancel();
                    captureImage();
                } else if (isReadStoragePermissionGrantedForGallary()) {
                    image_pcik_type = 2;
                    dialog_img.cancel();
                    // "select from library"
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // 546 is the request code that comes back with the picked image's result.
                    startActivityForResult(Intent.createChooser(intent, "حدد الصورة"), PICK_IMAGE);
                }


            }
        });


        img_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog_img.dismiss();
            }
        });

        btn_cancel_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog_img.dismiss();

            }
        });


        dialog_img.show();
    }


    private void showDialogAddEditImage_withZooom() {

        final Dialog imageDialog = new Dialog(getContext(), R.style.DialogTheme);
        imageDialog.setContentView(R.layout.dialog_view_image);
        imageDialog.setCancelable(true);
        final TouchImageView imgDisplay = imageDialog.findViewById(R.id.imgDisplay);
        final ImageButton button_share = imageDialog.findViewById(R.id.button_share);
        final ImageButton btn_rotate = imageDialog.findViewById(R.id.btn_rotate);
        btn_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // angle is a field, so it keeps growing across taps and across dialogs; 450
                // degrees displays the same as 90.
                angle += 90;
                imgDisplay.setRotation(angle);
            }
        });

        button_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the underlying bitmap is shared. setRotation turns the view, not the
                // pixels, so the shared image is never rotated.
                shareImage(imgDisplay, "مدونة الحسابات");
                imageDialog.cancel();
            }
        });

        // The dialog is shown even when the file is missing; the view then keeps its layout
        // default.
        if (new File(filePath).exists()) {

            try {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(filePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If getBitmap threw an IOException, bitmap is still null when it is set here.
                imgDisplay.setImageBitmap(bitmap);

            } catch (Exception x) {
                Log.e("700990", "" + x.getMessage());
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }

        }
        imageDialog.show();
    }
    /**
     * Rebuilds the add-entry dialog from scratch on every call. It resets the image flag, the
     * rotation and the currency, and replaces any open dialog. Saving through "add another" calls
     * this again to get an empty form.
     */
    private void showDialogAddMainAccount() {

        this.img_captured = false;// initial value
        filePath_tosave = "";
        angle = 0;
        this.selected_currency_id = 0;
        // The fragment must have been created with arguments. The category name, the currency name
        // and id, and the category number are all read from them.
        catName = getArguments().getString(EXTRA_MESSAGE);
        String[] namesAutoComplete = mysqlHelper.getAccountNames();
        ArrayAdapter<String> adapter_names = null;
        String[] detailsAutoComplete = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> adapter_details = null;
        // An adapter is only built when there is at least one suggestion. Otherwise it stays null,
        // and setAdapter(null) leaves the field without a dropdown.
        if (detailsAutoComplete.length >= 1) {
            adapter_details = new ArrayAdapter<>(getActivity(), R.layout.auto_complt_item, detailsAutoComplete);
        }
        if (namesAutoComplete.length >= 1) {
            adapter_names = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, namesAutoComplete);
        }

        // Dismiss the previous dialog before replacing the field, so only one add dialog is ever
        // shown and the old one is not left on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_add_new_account2);
        dialog.setCancelable(true);
        // Back can still close the dialog, but a stray tap outside it cannot discard a half-filled
        // form.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_credit= dialog.findViewById(R.id.tvt_credit);
        TextView tv_debit= dialog.findViewById(R.id.tvt_debit);
        tv_credit.setText(getCreditPhrase());
        tv_debit.setText(getDebitPhrase());


        // On Back, a captured image is deleted before the dialog closes, so an unsaved entry
        // leaves no file behind. Returning false lets the default key handling run as well.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (img_captured) {
                        deleteImage();
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });

        EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);
        final ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);

        img_btn_hidekeyboard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Failures while hiding the keyboard are ignored; the button then just does
                // nothing.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            img_btn_hidekeyboard.getWindowToken(), 0);

                } catch (Exception e) {

                }
            }
        });


        // The field shows only the day. seleccted_date keeps a full timestamp that includes the
        // current time, and that timestamp is what gets stored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(new Date());
        txtv_accnt_date.setText(formattedDate);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        seleccted_date = sdf.format(new Date());
        txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setAdapter(adapter_names);
        ImageButton btn_rotate = dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img = dialog.findViewById(R.id.btn_edit_img);
        btn_edit_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();
            }
        });

        btn_rotate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds 90 degrees with no wrap-around. setRotation treats 450 the same as
                // 90, so the preview keeps cycling through four orientations.
                angle = angle + 90;
                imgPreview.setRotation(angle);
            }
        });

        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        // Text from the search box prefills the name only when it is not already an account name.
        // An exact match would otherwise be offered as a new account.
        if (searchText.length() > 0) {
            boolean nameExist = false;
            for (String name : namesAutoComplete) {
                if (name.equals(searchText)) {
                    nameExist = true;
                    break;
                }
            }
            if (!nameExist) {
                txtv_accnt_name.setText(searchText);
            }

        }


        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


         txtv_mobile = dialog.findViewById(R.id.txtv_mobile);

        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change clears textFocus, so the next touch moves the caret to the end
                // again.
                textFocus = false;
                if (!hasFocus) {
                    hideKeyboard(v);
                }

            }
        });


        btn_camera = dialog.findViewById(R.id.btn_camera);
        final TextView txt_currency = dialog.findViewById(R.id.txt_currency);
        rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
        rltv_layout_img.setVisibility(View.GONE);
        imgPreview = dialog.findViewById(R.id.imgPreview);
        img_del = dialog.findViewById(R.id.img_del);

        // listItems_curr holds the currency names in the same order as currencyList. The save step
        // maps the chosen name back to an id through that list.
        currencyList = mysqlHelper.getCurrencyList();
        final String[] listItems_curr = new String[currencyList.size()];
        for (int i = 0; i < currencyList.size(); i++) {
            listItems_curr[i] = currencyList.get(i).getC_name();
        }
        txt_currency.setText(getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME).toString());
        selected_currency_id = getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID);
        txt_currency.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                mBuilder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                // -1 means no item is preselected. Choosing a currency only changes the label; the
                // id is looked up by name when saving.
                mBuilder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        txt_currency.setText(listItems_curr[which]);
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });
        imgPreview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage_withZooom();
            }
        });

        btn_calc = dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getContext(), ActitivtyCalculator.class);
                // The calculator receives the current amount text, or "0" when the field is empty.
                // Request code 3231 identifies its reply.
                i.putExtra("amnt", txtv_amount.getText().toString().length() > 0 ? txtv_amount.getText().toString() : "0");
                startActivityForResult(i, ACT_RES_CALC);
            }
        });


        btn_camera.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();

            }
        });

        img_del.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // After confirmation, the image file is removed if it exists, and the preview
                    // is hidden in both cases. Any exception also just hides the preview.
                    final File fdelete = new File(filePath_tosave);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("هل انت متأكد من حذف الصورة")
                            // Press Yes
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    } else {
                                        rltv_layout_img.setVisibility(View.GONE);
                                    }
                                    rltv_layout_img.setVisibility(View.GONE);
                                    filePath_tosave = "";
                                }
                            })
                            // Press No
                            .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();

                    alert.show();
                }
                catch (Exception e) {
                    rltv_layout_img.setVisibility(View.GONE);
                }
            }
        });

        // The event is passed to the field itself first, so normal touch behaviour still happens.
        // Then the caret is moved to the end once per focus. Returning true stops the default
        // handler from processing the same touch a second time.
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        final ImageButton img_contact_acnt = dialog.findViewById(R.id.btn_contact);
        ImageButton btn_contact_acnt = dialog.findViewById(R.id.btn_contact_acnt);
        // The two contact buttons use different permission checks and request codes (2019 and
        // 2017), so the returned contact can be routed to the right field.
        btn_contact_acnt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted2()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS2);
                }
            }
        });
        img_contact_acnt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                }

            }
        });
        final RadioButton rb_debit = dialog.findViewById(R.id.rb_debit);
        final RadioButton rb_credit = dialog.findViewById(R.id.rb_credit);

        txtv_details = dialog.findViewById(R.id.txtv_details);
        // Detail suggestions appear after a single typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(adapter_details);
        txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


        final ImageButton img_btn_add = dialog.findViewById(R.id.button_save);
        final ImageButton img_btn_add_another = dialog.findViewById(R.id.btn_add_anothr);
        final ImageButton btn_back = dialog.findViewById(R.id.img_btn_back);
        // The watcher inserts thousands separators as the user types. They are removed again
        // before the amount is parsed at save time.
        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{new DigitsInputFilter(15, 2, Double.MAX_VALUE)});


        // AutoCompleteTextView OnItemClick Listener
        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                for (AccountItem acmt  : totalAccountItems) {
                    String account_name = acmt.getAccount_name();

                    if (account_name.equals(txtv_accnt_name.getText().toString())) {
                        final Intent i = new Intent(getActivity(), ActivityAccntDetails.class);
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME, acmt.getAccount_name());
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NO, acmt.getAccount_no());


                        i.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, acmt.getCategory_name());
                        i.putExtra(Constants.INTENT_VAR_CATEGORY_NO, acmt.getCatNo());
                        i.putExtra(Constants.INTENT_VAR_ALARM_STATUS, acmt.getAlarmStatus());
                        i.putExtra(Constants.INTENT_VAR_MOBILE, acmt.getMobile());
                        i.putExtra("alram_date", acmt.getAlaram_date());
                        i.putExtra("alarm_req_id", acmt.getAlarm_intent_req_id());
                        i.putExtra("notification", false);
                        final ArrayList<CurrencyItem> currencys = mysqlHelper.getCurrencyCountForAccount(acmt.getAccount_no());
                        final String[] listItems_Avaliabalze = new String[currencys.size()];
                        // If the account holds more than one currency, the user picks which one to
                        // open. With a single currency it opens straight away in that currency.
                        if (currencys.size() > 1) {
                            for (int k = 0; k < currencys.size(); k++) {
                                listItems_Avaliabalze[k] = currencys.get(k).getC_name();
                            }
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                            mBuilder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                            mBuilder.setSingleChoiceItems(listItems_Avaliabalze, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The chosen label is mapped back to its currency by name to
                                    // get c_id. The add dialog is dismissed even if no name
                                    // matched.
                                    for (int w = 0; w < currencys.size(); w++) {
                                        if (currencys.get(w).getC_name().equals(listItems_Avaliabalze[which])) {
                                            i.putExtra("currency_name_int_var", currencys.get(w).getC_name());
                                            i.putExtra("c_id", currencys.get(w).getC_id());
                                            startActivity(i);
                                            break;
                                        }
                                    }
                                    dialogInterface.dismiss();
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog mDialog = mBuilder.create();
                            mDialog.show();

                        } else {
                            i.putExtra("currency_name_int_var", currencys.get(0).getC_name());
                            i.putExtra("c_id", currencys.get(0).getC_id());
                            startActivity(i);
                            dialog.dismiss();
                        }

                    }
                }

            }
        });

        // date picker dialog
        txtv_accnt_date.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker always opens on today, not on a previously picked day. The hour,
                // minute and second captured here are appended to whichever day is chosen.
                Calendar cdate = Calendar.getInstance();
                final int year = cdate.get(Calendar.YEAR);
                final int month = cdate.get(Calendar.MONTH);
                final int day = cdate.get(Calendar.DAY_OF_MONTH);



                final int hours = cdate.get(Calendar.HOUR_OF_DAY);
                final int minutes = cdate.get(Calendar.MINUTE);
                final int seconds = cdate.get(Calendar.SECOND);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based, so month + 1 is used. Picking March
                        // reports month 2, which is written as month 3.
                        String date = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(day);
                        seleccted_date = year + "-" + getNumberWith0Prefixed(month+1) + "-" + getNumberWith0Prefixed(day) + " " + getNumberWith0Prefixed(hours) + ":" + getNumberWith0Prefixed(minutes) + ":" + getNumberWith0Prefixed(seconds);
                        txtv_accnt_date.setText(date);
                    }
                }, year, month, day);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }

        });

        // Validates and saves exactly like the save button, then reopens a fresh form for the next
        // entry. Here an empty name is left to checkOther instead of being rejected up front.
        img_btn_add_another.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isAcoountAtoherCate = null;
                // A name containing an apostrophe is rejected before any database lookup.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // A non-null result means the name already exists in some category. The add is
                    // blocked and the message names that category.
                    isAcoountAtoherCate = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (isAcoountAtoherCate != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate);
                        }

                    } else {
                        List<Boolean> results = new ArrayList<>();
                        // An empty amount is accepted and saved as 0. Only non-empty text that
                        // fails isNumber is an error.
                        boolean valid = isNumber(txtv_amount.getText().toString());
                        if (txtv_amount.getText().toString().length() > 0) {

                            if (!valid) {
                                txtv_amount.setError("يوجد خطأ في المبلغ");
                                results.add(false);
                            }

                        }


                        // All three checks always run, so every bad field gets its own error
                        // marker before the single toast appears.
                        if (checkOther(txtv_accnt_name, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        if (checkOther(txtv_details, false) == false)
                            results.add(false);
                        else
                            results.add(true);
                        if (checkOther(txtv_accnt_date, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        boolean is_error = false;
                        // Any false result cancels the whole save.
                        for (int i = 0; i < results.size(); i++) {

                            if (results.get(i) == false) {

                                is_error = true;
                                break;
                            }

                        }

                        if (is_error) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }


                        // The English locale makes "." the decimal separator whatever the device
                        // locale is. Commas are removed first, so "1,234.50" becomes "1234.50" and
                        // then 1234.5. If parsing fails, the amount stays 0.0.
                        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                        double amount = 0.0;
                        String amount_string = txtv_amount.getText().toString().length()>0?txtv_amount.getText().toString().replace(",",""):"0";
                        try {
                            Number number = nf.parse(amount_string);
                            amount = number.doubleValue();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Debit entries are stored as negative amounts and credit entries as
                        // positive ones, so a debit of 250 is saved as -250.
                        if (rb_debit.isChecked()) {
                            amount = amount * -1;

                        }

                        String mobile_txt = "";
                        try {
                            mobile_txt = txtv_mobile.getText().toString();
                        } catch (Exception iew) {

                        }


                        try {

                            AccountItem m_accnt = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_txt);
                            // An existing account with this name in this category is reused. A
                            // result of 0 means there is none, so a new main account is inserted
                            // and its id is used.
                            int accountNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                            int acc_id = accountNo == 0 ? mysqlHelper.addMainAccount(m_accnt) : accountNo;

                            // The currency id is resolved by matching the label text. With no
                            // match, the id from the arguments or from an earlier save is kept.
                            for (int z = 0; z < currencyList.size(); z++) {
                                if (currencyList.get(z).getC_name().equals(txt_currency.getText().toString())) {
                                    selected_currency_id = currencyList.get(z).getC_id();
                                    break;
                                }
                            }


                            AccountItem accnt = new AccountItem(acc_id, amount,
                                    seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave
                            );

                            mysqlHelper.addAccountDetails(accnt, selected_currency_id);
                            Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();
                            updateListViewAdapter();

                            // When the entry was saved in a different currency from the one this
                            // screen was opened with, the host activity is given the category
                            // number and the new currency id. The cast requires the host to be
                            // ActivityAccountCtgry; any other host throws, and that is caught
                            // below.
                            if (selected_currency_id != getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID)) {
                                ((ActivityAccountCtgry) getActivity()).showCategory(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), selected_currency_id);

                            }

                        } catch (Exception e) {
                            // Any failure while saving is only logged. The dialog still closes
                            // afterwards.
                            Log.d("Exception", e.toString());
                        }
                        if (dialog != null)
                            dialog.dismiss();
                        // This replaces the dismissed dialog with an empty one, keeping the "add
                        // another" flow going.
                        showDialogAddMainAccount();
                    }
                }

            }
        });
        img_btn_add.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save button rejects an empty name before any other check.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // Same rule as for "add another": a name already used in any category blocks
                    // the save.
                    String isAcoountAtoherCate = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (isAcoountAtoherCate != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate);
                        }

                    } else {
                        List<Boolean> results = new ArrayList<>();
                        boolean valid = isNumber(txtv_amount.getText().toString() );
                        if (txtv_amount.getText().toString().length() > 0) {
                            if (!valid) {
                                txtv_amount.setError("يوجد خطأ في المبلغ");
                                results.add(false);
                            }

                        }


                        if (checkOther(txtv_accnt_name, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        if (checkOther(txtv_details, false) == false)
                            results.add(false);
                        else
                            results.add(true);
                        if (checkOther(txtv_accnt_date, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        boolean is_error = false;
                        for (int i = 0; i < results.size(); i++) {

                            if (results.get(i) == false) {

                                is_error = true;
                                break;
                            }

                        }

                        if (is_error) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }


                        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                        double amount = 0.0;
                        String amount_string = txtv_amount.getText().toString().length()>0?txtv_amount.getText().toString().replace(",",""):"0";
                        try {
                            Number number = nf.parse(amount_string);
                            amount = number.doubleValue();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (rb_debit.isChecked()) {
                            amount = amount * -1;

                        }

                        String mobile_txt = "";
                        try {
                            mobile_txt = txtv_mobile.getText().toString();
                        } catch (Exception iew) {

                        }


                        try {

                            AccountItem m_accnt = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_txt);
                            int accountNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                            int acc_id = accountNo == 0 ? mysqlHelper.addMainAccount(m_accnt) : accountNo;

                            for (int z = 0; z < currencyList.size(); z++) {
                                if (currencyList.get(z).getC_name().equals(txt_currency.getText().toString())) {
                                    selected_currency_id = currencyList.get(z).getC_id();
                                    break;
                                }
                            }


                            AccountItem accnt = new AccountItem(acc_id, amount,
                                    seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave
                            );

                            mysqlHelper.addAccountDetails(accnt, selected_currency_id);
                            Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();
                            updateListViewAdapter();

                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID);
                            if (selected_currency_id != getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID)) {
                                ((ActivityAccountCtgry) getActivity()).showCategory(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), selected_currency_id);

                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.toString());
                        }
                        // The dialog closes after a save attempt whether or not the insert
                        // succeeded.
                        dialog.dismiss();
                    }
                }

            }
        });
        btn_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button deletes the image regardless of img_captured, unlike the Back
                // key handler.
                deleteImage();

                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the edit dialog for one main account, prefilled with its old name and mobile;
     * acoount_no is the row key passed to updateMainAccount on save.
     */
    private void showDialogAddMainAccount_new(String old_account_name, String old_mobile_no, int acoount_no) {
        ArrayList<CategoryItem> catList = mysqlHelper.getCategoryList();
        String[] catsList=new String[catList.size()];
        if(catList!=null&&catList.size()>0){
            Iterator<CategoryItem> iterator = catList.iterator();
            while (iterator.hasNext()) {
                catsList[0]=iterator.next().getCatName();
            }
        }
        // Dismiss any earlier dialog first so only one edit dialog is shown and the field points
        // at the visible one.
        if (dialog != null) dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_edit_account);
        dialog.setCancelable(true);
        // Back still cancels, but a stray tap outside must not discard edits.
        dialog.setCanceledOnTouchOutside(false);
        btn_camera =dialog.findViewById(R.id.btn_camera);

         imgPreview = dialog.findViewById(R.id.imgPreview);

        // This local shadows the field of the same name; every listener below uses the local view.
        final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        // The event is forwarded to the view and then consumed; the cursor jumps to the end only
        // on the first touch after a focus change.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                // Set cursor to End of Text on initial focus
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        // Fires on both gaining and losing focus, so the next touch moves the cursor to the end
        // again.
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View view, final boolean b) {
                // Reset flag when focus is lost
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount =  dialog.findViewById(R.id.txtv_amount);

        // Unlike the name view, this assigns the field, which the listeners below read.
        txtv_mobile =  dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);
        // Display the cursor on touch
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txtv_mobile.onTouchEvent(motionEvent);

                // Set cursor to end of text on initial focus
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        // Reset flag when focus is lost
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                textFocus = false;
            }
        });


        final ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon changes even when permission is missing and no picker opens.
                btn_contact.setImageResource(R.mipmap.ic_contact2);
                if (readContactPermissionGranted()) {
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The picked contact comes back to this fragment with request code 2017.
                    startActivityForResult(i, REQUEST_CODE_PICK_CONTACTS);
                }


            }
        });

        ImageButton button_save = dialog.findViewById(R.id.button_save);
        ImageButton button_cancel = dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);
        final ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure, such as no attached activity, is ignored and the keyboard stays
                    // as it is.
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                return;
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                return;
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String account_new_name;
                // Blank or whitespace-only names are rejected.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                    return;
                }
                // Names containing an apostrophe are rejected.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                    return;
                }

                // A non-null category means the name is already in use; the error shows that
                // category.
                String category_name = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim(), acoount_no);
                if (category_name != null && txtv_accnt_name.getText().toString().trim().length() != 0) {
                    txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + category_name);
                    return;
                }

                account_new_name = txtv_accnt_name.getText().toString();
                final String mobile = txtv_mobile.getText().toString();
                // A changed name needs confirmation and is saved trimmed; an unchanged name skips
                // the prompt.
                if (!account_new_name.trim().equals(old_account_name.trim())) {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("تنبية");
                        builder.setMessage("هل ترغب بتعديل إسم الحساب؟")
                                .setCancelable(false)
                                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialogInterface, final int id) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");// HH for 24 hours and hh for 12 ours
                                        seleccted_date = sdf.format(new Date());
                                        // finally save it to db
                                        if (mysqlHelper.updateMainAccount(acoount_no, account_new_name.trim(), mobile)) {
                                            showToastMessage("تم التعديل بنجاح");
                                            updateListViewAdapter();
                                            dialog.cancel();
                                        }
                                    }
                                })
                                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        // This parameter shadows the field, so only the
                                        // confirmation closes and the edit dialog stays open.
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();



                } else {
                    // With the name unchanged, the database is written only when the mobile
                    // differs from the trimmed old value.
                    if (mobile != null && !mobile.equals(old_mobile_no.trim())) {
                        if (mysqlHelper.updateMainAccount(acoount_no, account_new_name, mobile)) {
                            showToastMessage("تم التعديل بنجاح");
                            updateListViewAdapter();
                        } else {

                            // On failure the edit dialog stays open so the input is kept.
                            return;
                        }
                    }
                    // Reached after a successful update or when nothing changed.
                    dialog.cancel();

                }


            }
        });
        dialog.show();
    }




    /**
     * Builds and shows the add-entry dialog from scratch each time it is called. getArguments()
     * must be non-null, because catName is read from it on every call.
     */
    private void showDialogAddMainAccount_no_currency() {

        // A new dialog starts with no captured image. This stops the back key from deleting a file
        // from an earlier entry.
        img_captured = false;
        filePath_tosave = "";

        catName = getArguments().getString(EXTRA_MESSAGE);
        String[] totalCategoris = mysqlHelper.getAccountNames();
        ArrayAdapter<String> adapterMainAccnts = null;
        // With no stored names the adapter stays null, and the field then offers no suggestions.
        if (totalCategoris.length >= 1) {
            adapterMainAccnts = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, totalCategoris);
        }

        String[] accountDetailsNames = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> adapterAcntDetails = null;
        if (accountDetailsNames.length >= 1) {
            adapterAcntDetails = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, accountDetailsNames);
        }

        // Only one add dialog is kept in the field. The old one is dismissed before it is
        // replaced, because btn_add_anothr calls this method again while a dialog is open.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_add_main_account_no_curr);
        dialog.setCancelable(true);
        // Back can close the dialog, but an outside tap cannot, so a stray tap does not throw away
        // typed input.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvt_credit = dialog.findViewById(R.id.tvt_credit);
        TextView tvt_debit = dialog.findViewById(R.id.tvt_debit);

        tvt_credit.setText(getCreditPhrase());
        tvt_debit.setText(getDebitPhrase());

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {

                // On back, the captured image file is removed only if one was taken in this
                // dialog. Returning false lets the dialog's own back handling run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (img_captured)
                        deleteImage();

                    dialog.dismiss();

                }
                return false;
            }
        });

        ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        });

        final EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);

        String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        txtv_accnt_date.setText(currentDateString);
        // The field shows only the day, while seleccted_date keeps the full timestamp that is
        // saved. Until a date is picked, both hold the time the dialog was built.
        seleccted_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setAdapter(adapterMainAccnts);

        // The search text is prefilled only when it is not already an exact, case-sensitive
        // account name, which avoids starting a duplicate.
        if (searchText.length() > 0) {
            boolean isExist = false;
            for (String item : totalCategoris) {
                if (item.equals(searchText)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
                txtv_accnt_name.setText(searchText);
        }


        ImageButton btn_contact_acnt = dialog.findViewById(R.id.btn_contact_acnt);
        btn_contact_acnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted2()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                    // The request code identifies this contact pick when the result returns. It
                    // differs from the one used by btn_contact.
                    startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS2)   ;
                }

            }
        });


        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        txtv_mobile = dialog.findViewById(R.id.txtv_mobile);
        btn_camera = dialog.findViewById(R.id.btn_camera);
        rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
        rltv_layout_img.setVisibility(View.GONE);
        imgPreview = dialog.findViewById(R.id.imgPreview);
        img_del = dialog.findViewById(R.id.img_del);

        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage_withZooom();

            }
        });

        ImageButton btn_rotate = dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img = dialog.findViewById(R.id.btn_edit_img);
        btn_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();
            }
        });


        btn_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The angle keeps growing and is never reduced. Four taps give 360, which looks
                // the same as the upright 0.
                angle += 90;
                imgPreview.setRotation(angle);

            }
        });

        btn_calc = dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext(), ActitivtyCalculator.class);
                // An empty amount is sent to the calculator as "0". Otherwise the text goes as
                // typed, including any thousands separators.
                i.putExtra("amnt", (txtv_amount.getText().toString().length() > 0) ? txtv_amount.getText().toString() : "0");
                // The request code lets the calculator's result be routed back to the amount
                // field.
                startActivityForResult(i, ACT_RES_CALC);

            }
        });


        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddEditImage();
            }
        });


        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    final File fdelete = new File(filePath_tosave);

                    AlertDialog alertDialog;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبيه");
                    builder.setMessage("هل انت متأكد من حذف الصورة")
                            .setCancelable(false)
                            .setPositiveButton("نعم",

                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int which) {

                                            if (fdelete.exists()) {
                                                fdelete.delete();
                                            } else {
                                                rltv_layout_img.setVisibility(View.GONE);
                                            }

                                            rltv_layout_img.setVisibility(View.GONE);
                                            filePath_tosave = "";
                                        }
                                    }
                            )
                            .setNegativeButton("إلغاء",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }
                            );

                    alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    rltv_layout_img.setVisibility(View.GONE);
                }

            }
        });


        // The event is forwarded to the field first so normal touch handling still happens.
        // Returning true then stops it from being handled a second time.
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);

                // Move the cursor to the end only on the first touch after focus
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });


        ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                    // This request code separates the mobile-number contact pick from the
                    // account-name pick.
                    startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS)   ;
                }
            }
        });


        final RadioButton rb_debit = dialog.findViewById(R.id.rb_debit);
        RadioButton rb_credit = dialog.findViewById(R.id.rb_credit);

        txtv_details = dialog.findViewById(R.id.txtv_details);
        // Suggestions appear after the first typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(adapterAcntDetails);

        ImageButton button_save = dialog.findViewById(R.id.button_save);
        ImageButton btn_add_anothr = dialog.findViewById(R.id.btn_add_anothr);

        ImageButton btn_back = dialog.findViewById(R.id.img_btn_back);

        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{
                new DigitsInputFilter(15, 2, Double.MAX_VALUE)
        });

        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The entry is matched by the text now in the field, not by the clicked index.
                // Every account whose name matches closes the dialog and opens its details screen.
                // totalAccountItems must be non-null before a suggestion is picked.
                for (AccountItem item : totalAccountItems) {
                    if (item.getAccount_name().equals(txtv_accnt_name.getText().toString())) {

                        Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, item.getAccount_name());
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, item.getAccount_no());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, item.getCategory_name());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, item.getCatNo());
                        intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, item.getAlarmStatus());
                        intent.putExtra(Constants.INTENT_VAR_MOBILE, item.getMobile());
                        intent.putExtra("alram_date", item.getAlaram_date());
                        intent.putExtra("alarm_req_id", item.getAlarm_intent_req_id());
                        intent.putExtra("notification", false);
                        dialog.dismiss();

                        startActivity(intent);
                    }

                }
            }
        });


        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                int h = c.get(Calendar.HOUR_OF_DAY);
                int minut = c.get(Calendar.MINUTE);
                int sec = c.get(Calendar.SECOND);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so the first month arrives as 0 and is
                        // written as month 1.
                        String dateStr = year + "-" + getNumberWith0Prefixed(monthOfYear + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);
                        // The time of day comes from the moment the picker was opened, not from
                        // when the date is confirmed. The stored value keeps the "yyyy-MM-dd
                        // HH:mm:ss" shape of the default set when the dialog is built.
                        seleccted_date = year + "-" + getNumberWith0Prefixed(monthOfYear + 1) + "-" + getNumberWith0Prefixed(dayOfMonth) + " " + getNumberWith0Prefixed(h) + ":" + getNumberWith0Prefixed(minut) + ":" + getNumberWith0Prefixed(sec);
                        txtv_accnt_date.setText(dateStr);
                    }
                }, year, month, day);
                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();


            }
        });

        btn_add_anothr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names containing a single quote are rejected before any database lookup. Unlike
                // button_save, this path has no separate empty-name check before the lookup.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // A non-null result means the name is already taken, and the returned category
                    // name is shown in the error. Saving is blocked in that case.
                    String catNameSameUser = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (catNameSameUser != null) {

                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            {
                                Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser, Toast.LENGTH_LONG).show();
                                txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser);
                            }

                        }

                    } else {

                        // Each field check appends a boolean. A single false anywhere blocks the
                        // save and shows the generic data error.
                        List<Boolean> checkList = new ArrayList<>();
                        boolean isNumber = isNumber(txtv_amount.getText().toString());
                        boolean is_amount_empty = false;
                        // An empty amount is allowed and passes validation. Only non-empty text
                        // that isNumber rejects adds a failure.
                        if (txtv_amount.getText().toString().length() <= 0) {
                            is_amount_empty = true;

                        } else if (!isNumber) {
                            txtv_amount.setError("يوجد خطأ في المبلغ");
                            checkList.add(false);
                        }

                        checkList.add(checkOther(txtv_accnt_name, true));
                        checkList.add(checkOther(txtv_details, false));
                        checkList.add(checkOther(txtv_accnt_date, true));

                        boolean isCorrectData = true;
                        for (Boolean item : checkList) {
                            if (!item) {
                                isCorrectData = false;
                                break;
                            }
                        }
                        if (!isCorrectData) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                        } else {


                            NumberFormat nf_in = NumberFormat.getInstance(Locale.ENGLISH);
                            double amountDouble = 0.0;
                            // Commas from the thousands watcher are stripped before parsing with
                            // the English locale, e.g. "1,234.50" becomes "1234.50" and parses to
                            // 1234.5. An empty amount is stored as 0, and a parse failure leaves
                            // amountDouble at 0.0.
                            String amountStr = (is_amount_empty) ? ("0") : (txtv_amount.getText().toString().replace(",", ""));

                            try {
                                amountDouble = nf_in.parse(amountStr).doubleValue();
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }
                            // The sign carries the entry type: debit entries are stored negative,
                            // so 1234.5 becomes -1234.5, and credit entries stay positive.
                            if (rb_debit.isChecked()) {
                                amountDouble *= -1;
                            }

                            String mobile = "";

                            try {
                                mobile = (txtv_mobile.getText().toString());
                            } catch (Exception e) {

                            }

                            try {


                                AccountItem item = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);


                                // A result of 0 means no account with this name exists in catNo
                                // yet, so one is created first. The returned row id is narrowed to
                                // int before it is used as the detail's account number.
                                int account_no = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                                if (account_no == 0) {
                                    account_no = mysqlHelper.addMainAccount(item);
                                }
                                // The detail row always carries the current filePath_tosave, which
                                // is empty when no image was attached.
                                mysqlHelper.addAccountDetails(new AccountItem(account_no, amountDouble, seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave));


                                Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();

                                updateListViewAdapter();

                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                            }


                            // Unlike button_save, this button reopens a fresh dialog after saving.
                            // That resets the fields, the date and img_captured for the next
                            // entry. The reopen also happens when the insert threw, because the
                            // catch only logs.
                            if (dialog != null)
                                dialog.dismiss();
                            showDialogAddMainAccount_no_currency();
                        }

                    }

                }

            }
        });

        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button also rejects an empty name before checking for duplicates.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    String catNameSameUser = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (catNameSameUser != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser);
                        }
                    } else {

                        // Check The items
                        List<Boolean> checkList = new ArrayList<>();
                        boolean isNumber = isNumber(txtv_amount.getText().toString());
                        boolean is_amount_empty = false;
                        if (txtv_amount.getText().toString().length() <= 0) {
                            is_amount_empty = true;

                        } else if (!isNumber) {
                            txtv_amount.setError("يوجد خطأ في المبلغ");
                            checkList.add(false);
                        }
                        checkList.add(checkOther(txtv_accnt_name, true));
                        checkList.add(checkOther(txtv_details, false));
                        checkList.add(checkOther(txtv_accnt_date, true));

                        boolean isCorrectData = true;
                        for (Boolean item : checkList) {
                            if (!item) {
                                isCorrectData = false;
                                break;
                            }
                        }
                        if (!isCorrectData) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                        } else {

                            NumberFormat nf_in = NumberFormat.getInstance(Locale.ENGLISH);
                            double amountDouble = 0.0;
                            String amountStr = (is_amount_empty) ? ("0") : (txtv_amount.getText().toString().replace(",", ""));

                            try {
                                amountDouble = nf_in.parse(amountStr).doubleValue();
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }
                            if (rb_debit.isChecked()) {
                                amountDouble *= -1;
                            }

                            String mobile = "";

                            try {
                                mobile = (txtv_mobile.getText().toString());
                            } catch (Exception e) {

                            }

                            try {


                                AccountItem item = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);


                                int account_no = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);


                                if (account_no == 0) {
                                    account_no = mysqlHelper.addMainAccount(item);
                                }

                                mysqlHelper.addAccountDetails(new AccountItem(account_no, amountDouble, seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave));


                                Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();

                                updateListViewAdapter();

                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                            }


                            // Saving here only closes the dialog. Unlike btn_add_anothr, no new
                            // entry dialog is opened.
                            dialog.dismiss();
                        }
                    }

                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button deletes the image file without checking img_captured, unlike the
                // back-key handler.
                deleteImage();
                if (dialog != null)
                    dialog.dismiss();
            }
        });


        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag resets on every focus change, gain or loss, so the next touch moves the
                // cursor to the end again.
                textFocus = false;
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });


        dialog.show();
    }



    /**
     * Opens the edit dialog filled with the old values. A changed name needs confirmation before
     * saving. A change to the mobile number alone saves at once. If nothing changed, the dialog
     * just closes.
     */
    private void showDialogAddMainAccount_sss(final String old_account_name, final String old_mobile_no, final int acoount_no){
        String[] listItems;
        ArrayList<CategoryItem> listView1 = mysqlHelper.getCategoryList();
        listItems = new String[listView1.size()];
        if(listView1 != null && listView1.size() > 0) {
            for (CategoryItem P : listView1) {
                listItems[0] = P.getCatName();
            }
        }
        // The previous dialog is dismissed before the field is replaced; otherwise it would stay
        // on screen with nothing holding it.
        if (dialog!=null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView((R.layout.item_edit_account));
        dialog.setCancelable(true);
        // The back key closes the dialog, but a stray tap outside it does not throw away the
        // edits.
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = dialog.findViewById(R.id.btn_camera);
        imgPreview = dialog.findViewById(R.id.imgPreview);

        final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        //////////////////////////// Touch Listener /////////////////////
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener returns true and so consumes the touch, which means the event is
                // forwarded by hand to keep normal focus and caret handling.
                txtv_accnt_name.onTouchEvent(event);
                // Only the first touch after a focus change puts the caret at the end; later
                // touches keep the position the user tapped.
                if (textFocus_acnt_name == false) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        //////////////////////////// Focus Listener /////////////////////
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs on both gaining and losing focus, so the next touch jumps to the end
                // again.
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount    = dialog.findViewById(R.id.txtv_amount);
        // This sets the field, not a local, so the listeners and save handler read whichever
        // dialog opened last.
        txtv_mobile    = dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);

        //////////////////////////// Touch Listener /////////////////////
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (textFocus == false) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        //////////////////////////// Focus Listener /////////////////////
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus = false;
            }
        });

        final ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon changes before the permission check, so it changes even when the picker
                // does not open.
                btn_contact.setImageResource(R.mipmap.ic_contact2);
                if (readContactPermissionGranted()) {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // The picked contact comes back tagged with 2017, so a result handler has to
                    // check the same number.
                    startActivityForResult(contactPickerIntent, REQUEST_CODE_PICK_CONTACTS);
                }
            }
        });

        final Button button1 = dialog.findViewById(R.id.button_save);
        final Button button2 = dialog.findViewById(R.id.button_cancel);
        final ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String act_name = txtv_accnt_name.getText().toString();
                String act_mobile_no = txtv_mobile.getText().toString();

                // A name containing an apostrophe is refused with an error on the field, and
                // nothing is saved.
                if (txtv_accnt_name.getText().toString().trim().contains("'")){
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                    return;
                }

                // Both sides are trimmed, so a difference only in whitespace counts as the same
                // name. The value saved is the untrimmed text.
                if (!act_name.trim().equals(old_account_name.trim())){
                    //change account name
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("هل ترغب بتعديل إسم الحساب؟")
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    seleccted_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                                    // The name and mobile number are saved together. The edit
                                    // dialog closes only on success.
                                    if (mysqlHelper.updateMainAccount(acoount_no
                                                                    , act_name
                                                                    , act_mobile_no)){
                                        showToastMessage("تم التعديل بنجاح");
                                        updateListViewAdapter();
                                        // Qualified because the parameter named dialog here is the
                                        // confirmation AlertDialog, which shadows the field.
                                        MyFragment2.this.dialog.cancel();
                                    }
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
                    // The entered number is compared untrimmed against the trimmed old one. For
                    // example, an old value " 123" shown as " 123" differs from "123", so it is
                    // saved again.
                    if (act_mobile_no!=null && !act_mobile_no.equals(old_mobile_no.trim())){
                        if (mysqlHelper.updateMainAccount(acoount_no
                                ,act_name
                                ,act_mobile_no)){
                            showToastMessage("تم التعديل بنجاح");
                            updateListViewAdapter();

                        }else {
                            // On a failed save the dialog stays open with the user's input.
                            return;
                        }
                    }
                    dialog.cancel();
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Moves every account in Accountlist to the category picked by name. The EXTRA_MESSAGE
     * argument holds the current category name and EXTRA_MESSAGE_CAT_NO holds its number.
     */
    private void showDialogEditAccount_moveAccounts(final ArrayList<AccountItem> Accountlist){
        // Starts as the current category, so if no name matches on save the target stays
        // unchanged.
        new_slctd_category = getArguments().getInt(EXTRA_MESSAGE_CAT_NO);

        String[] listItems;
        ArrayList<CategoryItem> listView1 = mysqlHelper.getCategoryList();
        listItems = new String[listView1.size()];
        if(listView1 != null && listView1.size() > 0) {
            for (CategoryItem P : listView1) {
                listItems[0] = P.getCatName();
            }
        }
        if (dialog!=null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView((R.layout.dialog_move_accounts));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = dialog.findViewById(R.id.btn_camera);

        final TextView txt_category = dialog.findViewById(R.id.txt_category);
        final ArrayList<AccountItem> CategortList = mysqlHelper.getCategoryList_();
        final String[] listItems_cat = new String[CategortList.size()];
        txt_category.setText(getArguments().getString(EXTRA_MESSAGE).toString());
        // listItems_cat runs parallel to CategortList, so the index a user picks maps back to the
        // same entry.
        for(int i = 0; i<CategortList.size(); i++){
            listItems_cat[i] = CategortList.get(i).getCategory_name();
        }
        txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                // -1 preselects no item.
                int  checkedItem= -1;
                builder.setSingleChoiceItems(listItems_cat, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        final ImageButton button1 = dialog.findViewById(R.id.button_save);
        final ImageButton button2 = dialog.findViewById(R.id.button_cancel);
        final ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category is resolved by display name; when two categories share a name, the
                // first in list order wins.
                for(int i = 0; i< CategortList.size(); i++){
                    if (CategortList.get(i).getCategory_name().equals(txt_category.getText().toString())){
                        new_slctd_category = CategortList.get(i).getCatNo();
                        break;
                    }
                }


                // If the chosen name equals the starting one, nothing is moved.
                if (!txt_category.getText().toString().equals(getArguments().getString(EXTRA_MESSAGE).toString())){
                    //move the accounts to the chosen category
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("سوف يتم نقل الحسابات هل تريد الاستمرار؟")
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Each account is updated with its own call.
                                    for(AccountItem A: Accountlist){
                                        mysqlHelper.changeUserCategory(A.getAccount_no(), new_slctd_category);
                                    }

                                    showToastMessage("تم التعديل بنجاح");
                                    updateListViewAdapter();
                                    // This closes the move dialog held in the field, not the
                                    // confirmation.
                                    MyFragment2.this.dialog.cancel();

                                    // The host is switched to the new category only when its
                                    // number really differs. The cast needs the host to be
                                    // ActivityAccountCtgry.
                                    if (new_slctd_category != getArguments().getInt(EXTRA_MESSAGE_CAT_NO)){
                                        ActivityAccountCtgry mainActivity = (ActivityAccountCtgry) getActivity();
                                        mainActivity.showCategory(new_slctd_category, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                                    }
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
                        //same category as before
                        showToastMessage("الحسابات موجودة في نفس التصنيف حدد تصنيف آخر");
                        dialog.cancel();
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Opens the edit dialog for one main account. The old name and mobile number fill the fields
     * and are the baseline for change detection, and acoount_no picks the row to update. The
     * fragment arguments must hold EXTRA_MESSAGE (current category name), EXTRA_MESSAGE_CAT_NO and
     * EXTRA_MESSAGE_CURRENCY_ID.
     */
    private void showDialogEditAccount_withMoveAccount(final String old_account_name, final String old_mobile_no, final int acoount_no) {

        // Resets the chosen category to the current one on every open, so a choice from an earlier
        // dialog does not carry over into the save and move check.
        new_slctd_category = getArguments().getInt(EXTRA_MESSAGE_CAT_NO);

        ArrayList<CategoryItem> category_list = mysqlHelper.getCategoryList();
        String[] my_list_item = new String[category_list.size()];
        if (category_list != null && category_list.size() > 0) {
            for (CategoryItem p : category_list) {
                my_list_item[0]= p.getCatName();
            }
        }


        // Keeps one edit dialog at a time: the previous one is closed before the field is
        // replaced, so no window is left showing without a reference.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_edit_main_account);
        dialog.setCancelable(true);
        // The back key still closes the dialog, but a stray tap outside does not discard edits.
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = dialog.findViewById(R.id.btn_camera);
        final TextView txt_category = dialog.findViewById(R.id.txt_category);
        final ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.
                img_btn_hidekeyboard);

        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure here, such as a detached fragment with no activity, is swallowed, so
                // the tap does nothing.
                try {

                    android.view.inputmethod.InputMethodManager imm =
                            (android.view.inputmethod.InputMethodManager) getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);

                } catch (Exception ignored) {
                }
            }
        });

        final ArrayList<AccountItem> category_list_ = mysqlHelper.getCategoryList_();
        final String[] listItems_cat = new String[category_list_.size()];




        txt_category.setText(getArguments().getString(EXTRA_MESSAGE).toString());

        // listItems_cat follows category_list_ by index, so the picker's "which" maps straight to
        // a name.
        for (int i = 0; i<category_list_.size(); i++)
            listItems_cat[i] = category_list_.get(i).getCategory_name();

        txt_category.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                // -1 opens the picker with no item checked.
                builder.setSingleChoiceItems(listItems_cat, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert_dialog = builder.create();
                alert_dialog.show();

            }
        });


        imgPreview = dialog.findViewById(R.id.imgPreview);



        // This local shadows the field of the same name, and only the local is wired up and read
        // on save.
        final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);


        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        // The event is passed to the view first, so normal editing still works, then consumed. The
        // cursor jumps to the end only on the first touch after a focus change, and later taps
        // place it freely.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so the next touch after refocusing moves
                // the cursor to the end again.
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount = dialog.findViewById(R.id.txtv_amount);

        txtv_mobile = dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);

        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus = false;
            }
        });


        final ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon changes even when permission is missing and the picker does not open.
                btn_contact.setImageResource(R.mipmap.ic_contact2);


                if (readContactPermissionGranted()){
                    Intent contactspickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // request code of the contact picker result
                    startActivityForResult(contactspickerIntent, REQUEST_CODE_PICK_CONTACTS);
                }

            }
        });

        final ImageButton button2 = dialog.findViewById(R.id.button_save);
        final ImageButton button3 = dialog.findViewById(R.id.button_cancel);
        final ImageButton button4 = dialog.findViewById(R.id.img_btn_back);

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty, then a single quote, then a name clash. The clash
                // check returns the category holding the same name, or null.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {
                    String accnt_name = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim(), acoount_no);
                    if (accnt_name != null && txtv_accnt_name.getText().toString().trim().length() != 0) {
                        txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + accnt_name);
                    } else {

                        String acnt_name_ = txtv_accnt_name.getText().toString();
                        String Mobile_no = txtv_mobile.getText().toString();
                        // The category number is looked up by name only when the shown name
                        // differs from the original. The first matching name wins, and with no
                        // match, or the original name shown again, the original number is used.
                        new_slctd_category = getArguments().getInt(EXTRA_MESSAGE_CAT_NO);
                        if (!txt_category.getText().toString().equals(getArguments().getString(EXTRA_MESSAGE).toString())) {
                            for (int i = 0; i<category_list_.size(); i++) {
                                if (category_list_.get(i).getCategory_name().equals(txt_category.getText().toString())) {
                                    new_slctd_category = category_list_.get(i).getCatNo();
                                    break;
                                }
                            }

                        }

                            // A name or category change needs confirmation and uses the
                            // four-argument update. Names are compared trimmed, so a name that
                            // differs only in outer spaces counts as unchanged.
                            if (!acnt_name_.trim().equals(old_account_name.trim()) || !txt_category.getText().toString().equals(getArguments().getString(EXTRA_MESSAGE).toString())) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("تنبيه");
                                builder.setMessage("هل تريد الاستمرار بتعديل الحساب؟")
                                        .setCancelable(false)
                                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface alert_dialog, int id) {

                                                seleccted_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                                        .format(new Date());



                                                if (mysqlHelper.updateMainAccount(acoount_no, acnt_name_.trim(), Mobile_no,
                                                        new_slctd_category)) {
                                                    showToastMessage("تم التعديل بنجاح");

                                                    updateListViewAdapter();
                                                    dialog.cancel();

                                                    // Moving to another category tells the host activity
                                                    // to switch to it, which requires the host to be
                                                    // ActivityAccountCtgry.
                                                    if (new_slctd_category != getArguments().getInt(EXTRA_MESSAGE_CAT_NO)) {
                                                        ((ActivityAccountCtgry) getActivity()).showCategory(new_slctd_category, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                                                    }

                                                }
                                            }
                                        })
                                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                            // This parameter shadows the field, so only the
                                            // confirmation closes and the edit dialog stays open.
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                // The new number is compared untrimmed against the trimmed old
                                // one. With no change nothing is written and the dialog just
                                // closes. A failed update returns early and leaves the dialog
                                // open.
                                if (Mobile_no != null && !Mobile_no.equals(old_mobile_no.trim())) {
                                    boolean b = mysqlHelper.updateMainAccount(acoount_no, acnt_name_, Mobile_no);
                                    if (!b) {
                                        return;
                                    } else
                                    {

                                        showToastMessage("تم التعديل بنجاح");

                                        updateListViewAdapter();
                                    }

                                }

                                dialog.cancel();
                            }

                    }

                }

            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Builds and shows a fresh report dialog on each call. Export state lives in fields
     * (export_pdf_type, rep_with_date, rp_sdate, rp_edate, selectedCurrencyIndex) rather than being passed to the
     * tasks, so anything reading them sees what the latest click wrote.
     */
    private void showDialogReportType() {

        // These are reset on every open so choices from a previous dialog do not carry into the
        // next export. rp_sdate and rp_edate are not reset here. They change only when an export
        // with a confirmed range runs.
        export_pdf_type = 1;
        rep_with_date = false;
        getSelected_year_from = 0;
        getGetSelected_year_to =0;
        rep_with_date = false;
        // Only one report dialog is kept. Any earlier instance is dismissed before the field is
        // replaced, because every listener below reaches the dialog through this field, apart from
        // the pickers' own parameter.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_report_date);
        dialog.setCancelable(true);
        // Back still cancels because the dialog is cancelable. Only taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        img_btn_back = dialog.findViewById(R.id.img_btn_back);
        report_RadioGroup = dialog.findViewById(R.id.report_RadioGroup);
        rb_rpt_main = dialog.findViewById(R.id.rb_rpt_main);
        rb_rpt_month = dialog.findViewById(R.id.rb_rpt_month);
        rb_rpt_catgs = dialog.findViewById(R.id.rb_rpt_catgs);
        rb_rpt_details = dialog.findViewById(R.id.rb_rpt_details);
        rb_rpt_cat_monthly = dialog.findViewById(R.id.rb_rpt_cat_monthly);

        ImageButton btn_type_pdf = dialog.findViewById(R.id.button_save);
        ImageButton btn_type_share = dialog.findViewById(R.id.btn_pdf_share);
        ImageButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        etxt_date_from = dialog.findViewById(R.id.etxt_date_from);
        LinearLayout lnr_sh_ord_rpt = dialog.findViewById(R.id.lnr_sh_ord_rpt);
        etxt_date_to = dialog.findViewById(R.id.etxt_date_to);
        // report_checkbox is kept in a field, while the order box stays a local captured by the
        // listeners. Both are read at click time.
        report_checkbox = dialog.findViewById(R.id.report_checkbox);
        CheckBox report_checkbox_order = dialog.findViewById(R.id.checkbox_order);

        lnr_date = dialog.findViewById(R.id.lnr_date);
        TextView txtv_total_cat_curr = dialog.findViewById(R.id.txtv_total_cat_curr);

        // The date row stays hidden until report_checkbox is checked. The fields are still filled
        // so their values are ready when it appears.
        lnr_date.setVisibility(View.GONE);

        // With the currency setting off, the total label gets a fixed caption in place of the
        // layout's text.
        if (!SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
            txtv_total_cat_curr.setText("إجمالي التصنيفات");
        }
        // Monthly reports default to the whole current year, the others to the current month
        report_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Monthly options always get the full current year, "YYYY-01-01" to "YYYY-12-31"
                // with YYYY from the device clock. Switching to any other option resets the fields
                // to the current month and discards dates picked by hand.
                if (rb_rpt_cat_monthly.isChecked() || rb_rpt_month.isChecked()) {
                    etxt_date_from.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + "01-01");
                    etxt_date_to.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + "12-31");
                } else {
                    // If the month bounds cannot be computed, the exception is dropped and the
                    // fields keep their previous text.
                    try {
                        etxt_date_from.setText(getFirstDay(new Date()));
                        etxt_date_to.setText(getLastDay(new Date()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Only visibility changes here. Whether a range applies is read from the box at export
        // time.
        report_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                lnr_date.setVisibility(report_checkbox.isChecked() ? View.VISIBLE : View.GONE);


            }
        });

        // The box is set from the stored flag before its listener is attached. Because of that,
        // this initial setChecked does not write the flag back.
        if (isOrderEnabled())
            report_checkbox_order.setChecked(true);
        else
            report_checkbox_order.setChecked(false);
        // The flag is saved on every toggle, at once, whether or not a report is exported
        // afterwards.
        report_checkbox_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (report_checkbox_order.isChecked()) {
                    setOrderEnabled(true);
                } else {
                    setOrderEnabled(false);
                }
            }
        });
        // setText does not fire the radio group listener. The current-month range stays until the
        // checked option changes. A failure is logged and leaves the fields as they were.
        try {
            etxt_date_from.setText(getFirstDay(new Date()));
            etxt_date_to.setText(getLastDay(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        etxt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int mn = cal.get(Calendar.MINUTE);
                int s = cal.get(Calendar.SECOND);

                // The picker always opens on today's date, not on the date already in the field.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months start at 0, so month 0 is written as 1. The text is
                        // year, month and day joined by hyphens, and this is the form
                        // checkFromToDates and formatDateShort receive.
                        String dateDB = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);

                        etxt_date_from.setText(dateDB);
                    }
                }, y, m, d);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }
        });
        etxt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int mn = cal.get(Calendar.MINUTE);
                int s = cal.get(Calendar.SECOND);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // This uses the same conversion as the start date: month + 1, because
                        // DatePicker months start at 0.
                        String dateDB = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);

                        etxt_date_to.setText(dateDB);
                    }
                }, y, m, d);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }
        });

        // The save button sets type 1 and the share button sets type 2 in the shared field. Each
        // click reassigns it before any task starts, so the last button pressed decides.
        btn_type_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in this order: main, details, monthly, categories. When
                // none of these is checked, the last branch runs PostTaskMonthlyGnralRpt_by_cat.
                export_pdf_type = 1;
                if (rb_rpt_main.isChecked()) {
                    try {

                        // Main and details reports pass both dates through formatDateShort. The
                        // monthly, categories and last branch store the field text as typed. Keep
                        // this split in mind when changing the format the date pickers write.
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            // A rejected range returns before rp_sdate, rp_edate or any order type
                            // is written and before a task starts, so the dialog stays open for
                            // correction. rep_with_date has already been set to true at this point
                            // and stays so.
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // The range is stored in fields rather than handed to the task. The
                            // next dated export overwrites it.
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            // rp_sdate and rp_edate keep their earlier values when no range is
                            // wanted. rep_with_date is the only thing that changes.
                            rep_with_date = false;
                        }


                        // Here the task starts only when a row in the order picker is tapped. The
                        // switch maps list positions to order types, so the labels and the cases
                        // must stay in the same order. With six labels, the default case is
                        // reached only for a position outside 0 to 5.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حسب الرصيد",
                                    "تنازلي حسب الرصيد",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            // -1 leaves no row preselected, so the first tap both selects and
                            // acts.
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    // The dialog parameter hides the field. The first dismiss
                                    // closes this order picker, and MyFragment2.this.dialog is the
                                    // report dialog.
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // the report dialog stays open until an order is picked
                            return;
                        } else {
                            // Without the order option the main report falls back to BALANCE_DEC,
                            // the same value as the switch default. The main report is the only
                            // one saved through saveOrderType_rpt. Every other report uses
                            // saveOrderType_rpt_public.
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            new PostTaskMainPDF2().execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());

                        } else {
                            rep_with_date = false;
                        }

                        // The details list has four rows, so positions 2 and 3 mean name ordering
                        // here, not balance as in the main report. Its default case is DATE_ASC.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            // Without the order option the details report is saved as DATE_ASC.
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_month.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // The monthly report takes the raw field text, unlike main and
                            // details. When a monthly option is checked, the radio listener has
                            // filled these fields with the whole current year.
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }


                        // Only month ordering is offered here. Any other position falls to NON.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حــسـب الشهر",
                                    "تنازلي حــسـب الشهر"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;

                                        default:
                                            // Reached only for a position outside the two listed
                                            // rows.
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            break;
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            // Without the order option the monthly report is saved as NON.
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        // This local hides the field of the same name. The picker listeners below
                        // capture this list, so it must stay effectively final. It is read once
                        // per click, and every later pick in this flow indexes the same snapshot.
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        // With the currency setting on and more than one currency, the user picks
                        // one first. With the setting off, or with one currency, the first list
                        // entry is used without asking.
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                // The array has the same size and order as the list, so a picker
                                // position is also a list index unless two names collide.
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // The title string comes from SessionInfo's context, while the
                                // builder itself uses the activity.
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The tapped row is matched back to the list by name, so
                                        // when two currencies share a name the first one wins even
                                        // if the second was tapped. The names were copied in list
                                        // order, so otherwise i ends equal to which.
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                // This is a field rather than a local because the
                                                // order picker's listener reads it later. The value
                                                // used is whatever the most recent currency pick
                                                // wrote, taken when the order row is tapped.
                                                selectedCurrencyIndex = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                                            "تنازلي حــسـب إسم التصنيف"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            // selectedCurrencyIndex is read here, when the order row is tapped, so
                                                            // it points at the currency chosen in the enclosing
                                                            // picker.
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        // This closes the currency picker after it either started
                                        // the task or opened the order picker. By now the report
                                        // dialog has already been closed by the fall-through at
                                        // the end of the click handler.
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                // This is reached with one currency or none, and the first entry
                                // is used in both sub-branches.
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                            "تنازلي حــسـب إسم التصنيف"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            // The list used here was read when the export button
                                            // was clicked, not when this row is tapped.
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            if (MyFragment2.this.dialog != null)
                                                MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // With an empty list get(0) throws here. On this direct path
                                    // the catch below returns quietly and nothing starts. The same
                                    // call inside a picker listener runs later, outside this try.
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            // With the currency setting off, the first currency in the list is
                            // always used.
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                        "تنازلي حــسـب إسم التصنيف"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment2.this.dialog != null)
                                            MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (MyFragment2.this.dialog != null)
                                    MyFragment2.this.dialog.dismiss();
                            }
                        }

                    } catch (Exception ex) {
                        return;
                    }

                } else {

                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }

                        // This follows the same flow as the categories branch but starts
                        // PostTaskMonthlyGnralRpt_by_cat. Its order rows are also saved as
                        // NAME_ASC or NAME_DEC, with NON for any other position.
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This uses the same name match as the categories branch,
                                        // so duplicate names resolve to the first match.
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                selectedCurrencyIndex = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                                            "تنازلي حــسـب إسم الحساب"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                MyFragment2.this.dialog.dismiss();
                            }
                        }

                    } catch (Exception ex) {
                        return;
                    }

                }

                // This runs whenever a branch above falls through without returning. The
                // categories branch and the last branch never return after showing a currency or
                // order picker, so for those reports the report dialog is closed here as soon as
                // the picker appears. The main, details and monthly branches return early and keep
                // it open until an order is picked. Any exception from dismiss is ignored.
                try {
                    MyFragment2.this.dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // This mirrors the save button with export_pdf_type 2. The report branches and order
        // mappings match, so a change to one handler normally needs the same change in the other.
        btn_type_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export_pdf_type = 2;
                if (rb_rpt_main.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // As for saving, only the main and details reports pass the dates
                            // through formatDateShort.
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            rep_with_date = false;
                        }


                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حسب الرصيد",
                                    "تنازلي حسب الرصيد",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    // Tapping an order row starts the task and closes both the
                                    // picker and the report dialog, as in the save handler.
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            new PostTaskMainPDF2().execute("start");
                            MyFragment2.this.dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            rep_with_date = false;
                        }

                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            MyFragment2.this.dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_month.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }


                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حــسـب الشهر",
                                    "تنازلي حــسـب الشهر"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            break;
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }

                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                selectedCurrencyIndex = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                                            "تنازلي حــسـب إسم التصنيف"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            if (MyFragment2.this.dialog != null)
                                                MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment2.this.dialog != null)
                                            MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (MyFragment2.this.dialog != null)
                                    MyFragment2.this.dialog.dismiss();
                            }
                        }


                    } catch (Exception ex) {
                        return;
                    }

                } else {

                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                selectedCurrencyIndex = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                                            "تنازلي حــسـب إسم الحساب"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(selectedCurrencyIndex).getC_id(), currencyList.get(selectedCurrencyIndex).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                            else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                MyFragment2.this.dialog.dismiss();
                            }
                        }


                    } catch (Exception ex) {
                        return;
                    }

                }

                // This is the same fall-through close as in the save handler. Categories and
                // PostTaskMonthlyGnralRpt_by_cat reports lose the report dialog as soon as their
                // picker is shown. Main, details and monthly keep it until an order is picked.
                try {
                    MyFragment2.this.dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        // cancel is used here rather than dismiss, and no report starts. The state fields keep
        // their last values until the next showDialogReportType call resets them.
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // This button closes the dialog the same way as the back button, with no export.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The dialog is shown only after every listener is attached, so no control can be used
        // before its handler exists.
        dialog.show();
    }

    /**
     * Indefinite snackbar, which stays until its action button is tapped.
     */
    private void showSnackbar() {
        snackbar = Snackbar
                .make(coordinatorLayout, "نرجوا تعيل الانترنت ليتم مزامنة البيانات", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    // The listener is empty but not null; the action button only appears with a
                    // listener, and tapping it dismisses the snackbar.
                    @Override
                    public void onClick(View view) {

                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if(!snackbar.isShown())
        snackbar.show();
    }

    /**
     * The local variable hides the field, so the field still refers to any earlier snackbar after
     * this call.
     */
    private void showSnackbar(String string) {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, string, Snackbar.LENGTH_INDEFINITE)
                .setAction("إخفاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

    private void showToastMessage(String string) {
        Toast toast = Toast.makeText(getContext(), string, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced for the currency setting.
     */
    private void upDateTotalBalance() {

        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            // Debit comes back signed negative and is negated for display. Zero is kept apart
            // because negating 0.0 yields -0.0, which can print with a minus sign.
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            }

            // Credit and signed debit sum to the net balance, e.g. 500 + (-200) = 300 takes the
            // first label, and 100 + (-250) = -150 is shown as 150 with the second label.
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            // In currency mode the category comes from the arguments, not from catNo, so both must
            // name the same category.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            }
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) +" "+ getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total)  + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            }

        }

    }

    /**
     * Same as upDateTotalBalance() but totals only the rows matching filterName.
     */
    private void upDateTotalBalance(String filterName) {

        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            balance = mysqlHelper.getSummaryBalance2(catNo, filterName);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt(EXTRA_MESSAGE_CAT_NO),
                    getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), filterName);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            }
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) +" "+ getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total)  + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            }

        }

    }

    /**
     * Always uses the currency query and appends the currency name, whatever the stored currency
     * setting is.
     */
    private void upDateTotalBalance_hold() {

        balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
        txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
        if (balance.getDebit() != 0.0) {
            txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1));
        } else {
            txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
        }
        double total = balance.getCredit() + balance.getDebit();
        if (total > 0) {
            txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
        } else if (total < 0) {
            txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
        } else {
            txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
        }
    }

    /**
     * Rebuilds the adapter from a fresh query on every call and then updates the three totals and
     * the count label.
     */
    private void updateListViewAdapter() {

        /*******************no currencies************************/
        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            // valueOf throws IllegalArgumentException if getOrderType() returns a name that is not
            // an ORDER_TYPE constant.
            accountItems = mysqlHelper.getAccountsList_Category3_noCurrency(catNo, Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            // The adapter gets the currency id and name from the arguments even in no-currency
            // mode, so getArguments() must not be null here either.
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID),
                    getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            listv_main_account.setAdapter(accountAdapter);

            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            // Unlike upDateTotalBalance(), only a negative debit is flipped. A positive value is
            // shown as stored, and zero skips negation, so no -0.0 appears.
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();

            if (total > 0) {
                txtv_balnc.setText("الرصيد " + getDebitPhrase() + " : " + getFormatedNumber(total));
            } else if (total < 0) {
                // total is made positive here so the formatted amount carries no minus sign. The
                // label already says which side holds the balance.
                total = total * -1;
                txtv_balnc.setText("الرصيد " + getCreditPhrase() + " : " + getFormatedNumber(total));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            /*******************with currencies************************/
            accountItems = mysqlHelper.getAccountsList_Category3(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID) , Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID),
                    getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            listv_main_account.setAdapter(accountAdapter);

            // The list query above uses catNo while this total uses the category argument, so the
            // two must agree or the list and totals describe different categories.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * -1));
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();

            if (total > 0) {
                txtv_balnc.setText("الرصيد " + getDebitPhrase() + " : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else if (total < 0) {
                total = total * -1;
                txtv_balnc.setText("الرصيد " + getCreditPhrase() + " : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            }

        }

        // The count is the size of the filtered list just loaded, not of totalAccountItems.
        txtv_2.setText(getAccountCoounts(accountItems.size()));

    }



    /**
     * The values are written into the new fragment's arguments, which the list code reads later.
     * They are also copied into this instance's fields.
     */
    public MyFragment2 newInstance(String AccountName,int cat, int currency_id, String currency_name) {
        instance = new MyFragment2();
        Bundle args = new Bundle(1);
        args.putString(EXTRA_MESSAGE, AccountName);
        args.putInt(EXTRA_MESSAGE_CAT_NO, cat);
        args.putInt(EXTRA_MESSAGE_CURRENCY_ID, currency_id);
        args.putString(EXTRA_MESSAGE_CURRENCY_NAME, currency_name);
        catNo = cat;
        catName2 = AccountName;
        this.currency_id = currency_id;
        this.currency_name = currency_name;
        instance.setArguments(args);
        return instance;
    }



    private void updateListViewAdapter_pen() {
        // Without the currency setting, all currencies are listed and totalled together. With it,
        // only the currency from the arguments is used, and its name is appended to the balance.
        if (!SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
            accountItems = mysqlHelper.getAccountsList_Category3_noCurrency(catNo, Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(),accountItems,
                    getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID),
                    getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            listv_main_account.setAdapter(accountAdapter);
            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            // Debit is shown with its sign flipped, so a debit of -250 reads as 250 under the
            // second label. A zero debit skips the flip because 0.0 * -1 gives -0.0, which could
            // be formatted with a minus sign.
            if (balance.getDebit() != 0d) txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1d));
            else txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            // Credit and debit carry opposite signs, so their sum is the net balance. For example,
            // credit 300 plus debit -500 gives -200, which is shown as 200 under the second
            // balance label.
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0d) txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            else if (total < 0d) txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1d));
            else txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
        } else {
            // This branch reads the currency id from the arguments, so the keys here must match
            // the ones written in newInstance.
            accountItems = mysqlHelper.getAccountsList_Category3(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(),accountItems,
                    getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID),
                    getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            listv_main_account.setAdapter(accountAdapter);
            // This branch takes the category from the arguments, while the other branch uses the
            // catNo field.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt(EXTRA_MESSAGE_CAT_NO), getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0d) txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1d));
            else txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0d) txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            else if (total < 0d)
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1d) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
            else txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
        }

        // The count covers the whole loaded list. Searching replaces it with the filtered count.
        txtv_2.setText(getAccountCoounts(accountItems.size()));
    }

    public boolean checkOther(EditText editText, boolean required) {
        // Only a required field fails, and text made of whitespace alone counts as empty.
        if (required && (editText.getText().toString().trim().length() == 0)) {
            editText.setError(editText.getText().toString() + (" الصيغة غير صحيحة"));
            return false;
        } else {
            return true;
        }
    }

    public String getFirstDay(Date dateSelect) {

        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // The first day of the selected date's month, in the same year.
        c.set(Calendar.DAY_OF_MONTH, 1);

        Date d = c.getTime();
        // The English locale keeps the digits and the yyyy-MM-dd layout fixed whatever the device
        // language. The time of day from the input date is kept but not printed.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }


    public String getFirstDayInYear(Date dateSelect) {

        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        c.set(Calendar.DAY_OF_YEAR, 1);

        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public String getLastDay(Date dateSelect) {
        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // getActualMaximum follows the selected month, so February gives 29 in a leap year and 28
        // otherwise.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public String getLastDayInYear(Date dateSelect) {
        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // The last day of the year is 365 or 366, depending on the year.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    public Uri getOutputMediaFileUri2(int type) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(getOutputMediaFile(type));
        } else {
            return FileProvider.getUriForFile(this.getContext(), this.getContext().getPackageName(), getOutputMediaFile(type));
        }
    }


    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isCameraPermissionGranted() {

        // Runtime permissions exist only from API 23. Every listed permission must already be
        // granted for this to return true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked2");
                // The request is asynchronous and this method returns false at once. The user's
                // answer arrives later in onRequestPermissionsResult under request code 2213.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2213);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");
            return true;
        }


    }



    public boolean isNumber_old(EditText editText) {
        // Thousands separators are stripped first, so "1,250" parses as 1250.
        String val = editText.getText().toString().replace(",","");

        if (val.length() < 0) {
            editText.setError("الصيغة غير صحيحة");
            return false;
        }
        try {
            // An empty field throws NumberFormatException here and ends in the catch, which sets
            // the error. Zero is accepted; only negative values are rejected.
            Double value = Double.valueOf(val);
            if (value < 0) {
                editText.setError("الصيغة غير صحيحة");
                return false;
            } else {
                editText.setError(null);
                return true;
            }
        } catch (Exception e) {
            editText.setError(editText.getText().toString() + (" الصيغة غير صحيحة"));
            return false;
        }
    }

    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;

            } else {


                Log.v(TAG, "Permission is revoked2");
                // Request code 2212 is also used by isWriteStoragePermissionGranted, so a result
                // handler cannot tell these two requests apart by code.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }

    public boolean isReadStoragePermissionGrantedForGallary() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;

            } else {


                Log.v(TAG, "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, read_storage_req_id_gall);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }


    protected boolean isUsersignInDrive() { //to check if the user is signed in in drive or not
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
        if (signInAccount != null)
            Log.e(TAG, "Signed in as read user data" + signInAccount.getEmail());
        // This is true whenever a Google account is cached from an earlier sign-in.
        return !(GoogleSignIn.getLastSignedInAccount(getContext()) == null);
    }


    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked2");
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }



    public boolean isWriteStoragePermissionGranted_camera() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {


                Log.v(TAG, "Permission is revoked2");
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 22122);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CONTACTS
                && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());
            // This branch calls data.toString() before reading data, so it expects a non-null
            // Intent on RESULT_OK.
            uriContact = data.getData();
            retrieveContactNumber();

        } else if (requestCode == REQUEST_CODE_PICK_CONTACTS2
                && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());
            uriContact = data.getData();
            getContactInfo();
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // On cancel the flag is cleared and no preview runs.
            if (resultCode != Activity.RESULT_OK) {
                img_captured = false;
                return;
            }
            try {
                // If an image was already captured it is deleted before the new one is marked, so
                // only the latest capture is kept.
                if (img_captured) deleteImage();
                img_captured = true;
            } catch (Exception ex) {
                Log.e("700990", "" + ex.getMessage());
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }
            previewMedia2();


        } else if (requestCode == PICK_IMAGE) {
            // A gallery result can come back without data or without a URI. Any of these cases is
            // treated like a cancel, and nothing is previewed.
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                img_captured = false;
                return;
            }
            if (img_captured) deleteImage();
            img_captured = true;
            uri_img_gallary = data.getData();
            previewMedia_img_gallary();

        } else if (requestCode == ACT_RES_CALC
                && resultCode == Activity.RESULT_OK) {
            try {

                // Any exception while filling the amount field is swallowed, and the field is left
                // as it was.
                String result = data.getStringExtra("result");
                txtv_amount.setText(result);

            } catch (Exception ignored) {

            }

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept in a static field and is replaced on every attach.
        mContext = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint("بحث");

        MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the SearchView's default close behaviour.
                searchText = "";

                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText = "";
            }
        });

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // When the action is expanded

                searchText = "";

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // When the action is collapsed
                searchText = "";
                // Collapsing the search resets the filter and reloads the full list.
                updateListViewAdapter();

                return true; /* false if you don't want to collaps */

            }

        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    searchText = newText;
                    ArrayList<AccountItem> accountsList = new ArrayList<AccountItem>();
                    AccountItem accountItem;
                    // Only the list already loaded for this category is filtered, not the
                    // database. The match is a case-insensitive substring of the account name.
                    for (int i = 0; i < accountItems.size(); i++) {
                        accountItem = accountItems.get(i);

                        if ((accountItem.getAccount_name().toLowerCase().contains(newText.toLowerCase()))
                                ) {
                            accountsList.add(accountItem);
                        }
                    }

                    txtv_2.setText(getAccountCoounts(accountsList.size()));

                    // Totals and the header rows are updated only when something matches. With
                    // zero matches their visibility stays as it was.
                    if (accountsList.size() > 0) {

                        upDateTotalBalance(newText);
                        if (SharedPrefrenceManager.getMainActivityHader(getActivity().getApplicationContext())) {
                            if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                                lnr_curr.setVisibility(View.VISIBLE);
                            } else lnr_curr.setVisibility(View.GONE);
                            lnr_acc_counts.setVisibility(View.VISIBLE);
                        } else {
                            lnr_curr.setVisibility(View.GONE);
                            lnr_acc_counts.setVisibility(View.GONE);
                        }

                    }

                    accountAdapter = new MainAccountAdapter(getActivity(), accountsList, newText,
                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID),
                            getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
                    listv_main_account.setAdapter(accountAdapter);
                    if (accountsList.size() == 0) {
                    }
                } else {
                    // Clearing the query reloads the full, unfiltered list.
                    searchText = "";
                    updateListViewAdapter();
                }


                // Returning false lets the SearchView perform its default action.
                return false;
            }


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView submit the query through the searchable info
                // set above.
                return false;
            }
        });


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("712222", "onCreateView()");

        // These iText fonts and colours are built once per view creation for report output.
        // IDENTITY_H with embedding set to true lets any glyph in the TTF be written, including
        // Arabic text.
        total_b_green = new BaseColor(38, 255, 49);
        total_b_red = new BaseColor(242, 133, 133);
        String ttf = "assets/fonts/arial.ttf";
        f_total = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, 12f, Font.BOLD);
        f_total.setColor(BaseColor.BLACK);

        f_total_m = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, 8f, Font.BOLD);
        f_total_m.setColor(BaseColor.BLACK);
        result_cell_color = new BaseColor(227, 228, 229);

        accountItems = new ArrayList<>();
        // Inflate the layout for this fragment
        final View views = inflater.inflate(R.layout.app_bar_main2, container, false);

        coordinatorLayout = views.findViewById(R.id.coordinatorLayout);

        mysqlHelper = SQLdataHelper.getInstance();
        // update() is called on this fragment whenever ObservableObject notifies its observers.
        ObservableObject.getInstance().addObserver(this);

        pBar = views.findViewById(R.id.pBar);
        // The arguments must hold these keys. EXTRA_MESSAGE also serves as the key for the saved
        // list position in SessionInfo.
        catName = getArguments().getString(EXTRA_MESSAGE);
        catNo = getArguments().getInt(EXTRA_MESSAGE_CAT_NO);

        listv_main_account = views.findViewById(R.id.listv_main_account);
        img_btn_add_main_accnt = views.findViewById(R.id.img_btn_add_main_accnt);
        txtv_credit = views.findViewById(R.id.txtv_credit);
        txtv_debit = views.findViewById(R.id.txtv_debit);
        txtv_balnc = views.findViewById(R.id.txtv_balnc);
        frg_header = views.findViewById(R.id.frg_header);
        lnr_curr = views.findViewById(R.id.lnr_curr);
        lnr_acc_counts = views.findViewById(R.id.lnr_acc_counts);
        txtv_2 = views.findViewById(R.id.txtv_2);

        txtv_1 = views.findViewById(R.id.txtv_1);
        // Both labels start empty. The currency label is filled only when the currency setting is
        // on; otherwise its row is hidden.
        txtv_1.setText(null);
        txtv_2.setText(null);

        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
            txtv_1.setText(getCurrencyName(getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME)));

        } else {
            lnr_curr.setVisibility(View.GONE);
        }
        listv_main_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                catName = getArguments().getString(EXTRA_MESSAGE);
                SessionInfo.set_frg_list_pos(getArguments().getString(EXTRA_MESSAGE), position);
                pub_pos = position;

                AccountItem accountItem = accountAdapter.getItem(position);
                SessionInfo.set_frg_list_pos2(getArguments().getString(EXTRA_MESSAGE), accountItem.getAccount_name());

                // This second call replaces the clicked position stored just above with the first
                // visible row, which is the value kept under this category name.
                SessionInfo.set_frg_list_pos(getArguments().getString(EXTRA_MESSAGE), listv_main_account.getFirstVisiblePosition());
                Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                intent.putExtra("total_balance", accountItem.getBalance());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, false);
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, accountItem.getAccount_name());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, accountItem.getAccount_no());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, accountItem.getCatNo());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, accountItem.getCategory_name());
                intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, accountItem.getAlarmStatus());
                intent.putExtra(Constants.INTENT_VAR_MOBILE, accountItem.getMobile());
                intent.putExtra("alram_date", accountItem.getAlaram_date());
                intent.putExtra("alarm_req_id", accountItem.getAlarm_intent_req_id());
                intent.putExtra("notification", false);

                // Currency name and id come from this fragment's arguments, not from the account
                // item.
                intent.putExtra("currency_name_int_var", getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
                intent.putExtra("c_id", getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                startActivity(intent);
            }
        });


        // In modal multiple choice, a long press starts the contextual action mode below.
        listv_main_account.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        final List<Long> idList = new ArrayList<>();
        // This is a one-element array so the anonymous listener can write to it while the local
        // reference stays effectively final. idList is final for the same reason.
        final int[] item_position = new int[1];
        listv_main_account.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // The menu is kept so select_all and unselect_all can toggle each other's visibility.
            Menu mymenu;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle("حدد");
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.contextual_menu_fragment, menu);
                mymenu = menu;
                //hiding the app_bar
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                return true;
            }


            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {
                final int checkedCount = listv_main_account.getCheckedItemCount();


                item_position[0] = position;
                if (checked) {
                    idList.add(id);

                } else {
                    // id is a primitive long, which cannot widen to int, so this boxes to Long and
                    // calls remove(Object). It drops that id value, not the element at an index.
                    idList.remove(id);
                    // getCheckedItemCount already reflects this change, so zero means the last
                    // checked row was just cleared and the contextual bar is closed.
                    if (checkedCount == 0) {
                        mode.finish();
                    }

                }
                accountAdapter.selectView(position, checked);
                try {
                    if (idList.size() > 0) {
                        // Unbox the Long, then narrow to int. selected_id follows the first id
                        // checked in this mode, or 0 when nothing is checked.
                        selected_id = (int) (long) idList.get(0);
                    } else {
                        selected_id = 0;
                    }

                } catch (Exception e) {
                    selected_id = 0;
                }

                mode.setTitle("المحدد:" + checkedCount);
                // invalidate() makes the list call onPrepareActionMode again, which swaps the edit
                // and move actions as the selection count crosses one.
                mode.invalidate();


            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete_menu:
                        //delete the currently selected items after the user confirms
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("تنبية");
                        builder.setMessage("هل انت متأكد من حذف البيانات")
                                .setCancelable(false)
                                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SparseBooleanArray selected = listv_main_account.getCheckedItemPositions();


                                        // Walk the checked positions from the highest down. Each
                                        // remove shifts the later rows up by one, so going upward
                                        // would make the remaining keys point at the wrong items.
                                        // For example, with rows 2 and 5 checked, removing 2 first
                                        // would turn the item at 5 into the item at 4.
                                        for (int i = (selected.size() - 1); i >= 0; i--) {
                                            if (selected.valueAt(i)) {
                                                int position = selected.keyAt(i);

                                                AccountItem accountItem = accountAdapter
                                                        .getItem(selected.keyAt(i));
                                                //Remove selected items following the ids
                                                accountAdapter.remove(accountItem);


                                                // The count label is rewritten after each removal,
                                                // so it ends at the adapter's final size.
                                                txtv_2.setText(getAccountCoounts(accountAdapter.getCount()));


                                            }
                                        }
                                        // mode.finish() below also clears the list through
                                        // onDestroyActionMode.
                                        idList.clear();

                                        //Displaying a toast message
                                        showToastMessage("لقد تم الحذف بنجاح");

                                        upDateTotalBalance();

                                        //Closing the action mode
                                        mode.finish();

                                    }
                                })
                                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                        return true;


                    case R.id.edit_menu:
                        AccountItem accountItem = accountAdapter
                                .getItem(selected_id);
                        showDialogEditAccount_withMoveAccount(accountItem.getAccount_name(), accountItem.getMobile(), accountItem.getAccount_no());
                        //Closing the action mode
                        mode.finish();
                        return true;

                    case R.id.menu_move_accounts:

                        SparseBooleanArray selected = accountAdapter
                                .getSelectedIds();


                        ArrayList<AccountItem> list = new ArrayList<>();


                        try {
                            // With one or no selection the mode just closes and no move dialog
                            // appears.
                            if (idList.size() > 1) {
                                //Loop all selected items
                                for (int i = (selected.size() - 1); i >= 0; i--) {
                                    if (selected.valueAt(i)) {
                                        int position = selected.keyAt(i);

                                        AccountItem accountItem2 = accountAdapter.getItem(selected.keyAt(i));
                                        list.add(accountItem2);
                                    }
                                }


                                showDialogEditAccount_moveAccounts(
                                        list

                                );
                            }

                            //Closing the action mode
                            mode.finish();
                        } catch (Exception e) {
                            showToastMessage(e.getMessage());
                            mode.finish();
                        }
                        return true;


                    case R.id.select_all:
                        mymenu.findItem(R.id.unselect_all).setVisible(true);
                        item.setVisible(false);
                        // Each setItemChecked call goes back through onItemCheckedStateChanged, so
                        // idList and the adapter's selection are filled by that callback, not
                        // here.
                        for (int i = 0; i < listv_main_account.getAdapter().getCount(); i++) {
                            if (!listv_main_account.isItemChecked(i)) {
                                listv_main_account.setItemChecked(i, true);
                            }
                        }

                        return true;
                    case R.id.unselect_all:
                        mymenu.findItem(R.id.select_all).setVisible(true);
                        item.setVisible(false);
                        // Clearing is left to onDestroyActionMode, which empties idList and the
                        // adapter's selection.
                        mode.finish();
                        return true;

                    default:
                        return true;
                }

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                //showing the app_bar
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                // idList outlives each action mode, so it must be emptied here or the next mode
                // would start with stale ids.
                idList.clear();
                accountAdapter.removeSelection();


            }

            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                //show the move button for several selected items, the edit button otherwise

                if (idList.size() > 1) {
                    menu.findItem(R.id.menu_move_accounts).setVisible(true);
                    menu.findItem(R.id.edit_menu).setVisible(false);
                } else
                {
                    menu.findItem(R.id.edit_menu).setVisible(true);
                    menu.findItem(R.id.menu_move_accounts).setVisible(false);
                }

                return true;
            }

        });
        addMainAccountBtnListener();
        updateListViewAdapter();

        try {
            // scroll back to the account that was opened last in this category
            listv_main_account.post(new Runnable() {
                @Override
                public void run() {
                    String position = SessionInfo.get_frg_list_pos2(getArguments().getString(EXTRA_MESSAGE));
                    if (position != null) {
                        int index = 0;
                        for (AccountItem accountItem: accountItems) {
                            if (accountItem.getAccount_name().equals(position)) {
                                listv_main_account.setSelection(index);
                                break;
                            }
                            index++;
                        }
                    }

                }
            });

        } catch (Exception e) {
            Log.d("log_1200", "Exception: " + e.getMessage());
        }

        return views;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableObject.getInstance().deleteObserver(this);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        Log.d("772614", "onStart : " + getArguments().getString(EXTRA_MESSAGE));
        super.onStart();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        try {
            // The list is reloaded each time the options menu is torn down. Any failure is
            // ignored.
            updateListViewAdapter();

        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        search_id = R.id.search;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {


            case R.id.m_exp_report:
                try {
                    // When permission is already granted, the report dialog opens at once. Result
                    // code 2212 below also opens it after a grant.
                    if (isWriteStoragePermissionGranted()) {
                        showDialogReportType();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.pdf_rpt:
                try {
                    if (isWriteStoragePermissionGranted()) {
                        showDialogReportType();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.search:
                return true;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();


    }


    @Override
    public void onResume() {
        Log.d("71222", "onResume()");

        super.onResume();

        SessionInfo.isSyn_process();
        Log.d("DRIVE-SYN333", "SessionInfo.isSyn_process(): " + SessionInfo.isSyn_process());

        if (SessionInfo.isSyn_process()) {

            if (!SessionInfo.isSyn_process_internetStatus()) {
                // The bar is red while a sync runs without internet, and the primary colour while
                // a sync runs with it.
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_red), PorterDuff.Mode.SRC_IN);


            } else {
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
            pBar.setVisibility(View.VISIBLE);
        } else {
            pBar.setVisibility(View.GONE);
        }
        // With Drive auto-backup off, the bar is hidden whatever the sync state.
        if (!SharedPrefrenceManager.getUserAutoBackup_drive_syn(getContext())) {
            pBar.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Intent myIntent;
        try {
            switch (requestCode) {
                // Request codes map to picker results: 1220 leads to contact pick 2017, and 1221
                // leads to 2019.
                case read_contact_req_id:
                    Log.d(TAG, "External storage2");
                    // A cancelled request can deliver an empty array. Indexing it then throws, and
                    // the outer catch swallows it with no message.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        myIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(myIntent, REQUEST_CODE_PICK_CONTACTS);

                    } else {

                        showToastMessage("لم يسمح بصلاحية الوصول للمتصلين");
                    }
                    break;

                case read_contact_req_id2:
                    Log.d(TAG, "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        myIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(myIntent, REQUEST_CODE_PICK_CONTACTS2);

                    } else {

                        showToastMessage("لم يسمح بصلاحية الوصول للمتصلين");
                    }
                    break;
                case 2212:
                    Log.d(TAG, "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        showDialogReportType();


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية");
                    }
                    break;
                case 2213:
                    Log.d(TAG, "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        captureImageIsPermitted();


                    } else {

                        showToastMessage("لم يحصل على اذن استخذام الكاميرا");
                    }
                    break;
                case read_storage_req_id_gall:
                    Log.d(TAG, "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                        image_pcik_type = 2;
                        // This expects dialog_img to have been created. Otherwise the exception
                        // ends in the empty catch below.
                        dialog_img.cancel();
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);


                        Intent chooser = Intent.createChooser(intent, "حدد الصورة");
                        // Result code 546 marks an image chosen through the gallery chooser.
                        // image_pcik_type is set to 2 just above.
                        startActivityForResult(chooser, PICK_IMAGE);


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية");
                    }
                    break;
                case 22122:
                    Log.d(TAG, "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                        captureImage();


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية لحفظ الصور");
                    }
                    break;

            }

        } catch (Exception ex) {

        }
    }


    public boolean readContactPermissionGranted2() {
        // From API 23, permissions are checked at run time. A false return means a request was
        // just sent, and the flow resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked2");
                // This differs from readContactPermissionGranted only in request code 1221, which
                // selects contact result 2019 instead of 2017.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, read_contact_req_id2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");

            return true;
        }
    }


    public boolean readContactPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, read_contact_req_id);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted2");

            return true;
        }
    }

    void saveOrderType(String type) {
        // getPreferences uses one file per activity class, so any fragment in the same activity
        // sees these values. The three helpers differ only in key.
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type", type);
        editor.apply();

    }

    void saveOrderType_rpt(String type) {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type_rpt", type);
        editor.apply();

    }

    void saveOrderType_rpt_public(String type) {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type_rpt_p", type);
        editor.apply();

    }



    /**
     * The file is written to <external storage>/<APP_FOLDER>/Images. This returns null if the
     * folder can't be created or any step throws.
     */
    public File savebitmap(Bitmap bmp) {
        try{

            File dir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                    +"/"+Constants.APP_FOLDER, "Images");

            if (!dir.exists() && !dir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create Images directory");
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
                Log.d(TAG, "Oops! Failed create Images directory");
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
        // These preferences belong to the hosting activity, so the fragment must be attached.
        SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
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



    /**
     * Page event for landscape A4 reports. It builds the header once in the constructor, then
     * draws that header and a freshly built footer at the end of every page.
     */
    public class FinalHeaderFooterPageEvent_land extends PdfPageEventHelper {
        private String report_name;
        private Image total;
        private PdfTemplate pageNumberTemplate;
        float tableHeight=0;

        public float getTableHeight() {
            return tableHeight;
        }
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * This is captured once, so every footer shows the date the event object was created.
         */
        Date date = new Date();
        public FinalHeaderFooterPageEvent_land(String report){
            report_name=report;
            addHeader();
        }

        PdfPTable header;

        private void addFooter(PdfWriter writer){
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{1, 1, 1});
                // A4 rotated is 842 points wide, so the locked width is 770 points, which leaves
                // 72 points of side margin in total.
                table.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                table.setLockedWidth(true);
                // The footer gets a single top rule. The header uses Rectangle.BOTTOM.
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                Font footerFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10,Font.UNDERLINE);

                PdfPCell c1 = new PdfPCell();
                c1.setBorder(Rectangle.TOP);
                c1.setPaddingTop(4.1f);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph topleft = new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA,8));
                topleft.setAlignment(Element.ALIGN_LEFT);
                c1.addElement(topleft);
                table.addCell(c1);

                PdfPTable d2 = new PdfPTable(2);
                d2.setWidths(new int[]{10,10});
                d2.getDefaultCell().setFixedHeight(40);
                d2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell ce2 = new PdfPCell();
                ce2.setBorder(Rectangle.NO_BORDER);
                Paragraph tableparag=new Paragraph(new Phrase(String.format("%d /",writer.getPageNumber()),
                        new Font(Font.FontFamily.HELVETICA,8)));
                tableparag.setAlignment(Element.ALIGN_RIGHT);
                ce2.addElement(tableparag);
                d2.addCell(ce2);

                // The template image sits beside the "N /" text, so each footer reads as this
                // page's number over the number drawn at close.
                PdfPCell c6 = new PdfPCell(total);
                c6.setPaddingTop(3.85f);
                c6.setBorder(Rectangle.NO_BORDER);
                c6.setBorderColor(BaseColor.LIGHT_GRAY);


                d2.addCell(c6);

                table.addCell(d2);
                PdfPCell c2 = new PdfPCell();
                c2.setBorder(Rectangle.TOP);
                c2.setRowspan(1);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                // Arabic text is only shaped and ordered correctly when the cell runs right to
                // left, and it needs the embedded Identity-H font above.
                c2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Paragraph rightside=new Paragraph("تطبيق مدونة الحسابات",footerFont);
                rightside.setAlignment(Element.ALIGN_LEFT);
                c2.addElement(rightside);
                table.addCell(c2);
                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The footer's top edge is drawn 50 points above the page bottom and 34 points
                // from the left edge. Marking it as an artifact keeps it out of the tagged
                // content.
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();


            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }
        private void addHeader_pen(){
            this.header = new PdfPTable(3);
            try {
                // The company fields and logo_path are read right after this call, so it must run
                // first.
                setDefaultReportData();
                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // In a right-to-left table the first cell added goes in the rightmost column, so
                // the details land on the right and the logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font upperFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12,Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c1 = new PdfPCell();
                c1.setPaddingBottom(15f);
                c1.setBorder(Rectangle.BOTTOM);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                c1.setNoWrap(false);
                int count=0;
                List<String> myupper = new ArrayList<>();
                myupper.add(c_name);
                myupper.add(c_address);
                myupper.add(c_mobile);
                myupper.add(c_email);
                for (String line:myupper) {
                    // All four fields must be non-null. trim() on a null throws
                    // NullPointerException, which the catches do not handle.
                    if(line.trim().length()!=0){
                        c1.addElement(new Phrase(line, upperFont));
                    }
                    else{
                        count=count+1;
                    }
                }
                // Pad with blank lines for every empty detail so the cell height stays the same
                if(count>0){
                    for(int i=0;i<count;i++){
                        c1.addElement(new Phrase("  ", upperFont));
                    }
                }
                c1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                float cellHeight2 = c1.getBottom();
                header.addCell(c1);
                float[] getabs = header.getAbsoluteWidths();
                header.calculateHeights();
                int cols_num = header.getNumberOfColumns();
                float tab_height = header.getDefaultCell().getBottom();

                PdfPCell c2 = new PdfPCell();
                c2.setPaddingBottom(15f);
                c2.setBorder(Rectangle.BOTTOM);
                c2.setHorizontalAlignment(Element.ALIGN_CENTER);
                c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                Font centralFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph begin=new Paragraph(report_name,centralFont);
                begin.setAlignment(Element.ALIGN_CENTER);
                c2.addElement(begin);

                header.addCell(c2);
                Image upperImage=null;
                File logo = new File(logo_path);
                // Fall back to the bundled logo when no custom logo file exists
                if(!logo.exists()) {
                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    AssetManager assetManager = getContext().getAssets();
                    InputStream logoIns = null;
                    logoIns = assetManager.open("img/myimg.png");
                    Bitmap logoBitmap = BitmapFactory.decodeStream(logoIns);
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                    byte[] logoBytes = stream4.toByteArray();
                    upperImage = Image.getInstance(logoBytes);
                }
                else{

                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    Bitmap logoBitmap = null;
                    try {
                        logoBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(logo));
                        logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                        byte[] logoBytes = stream4.toByteArray();
                        upperImage = Image.getInstance(logoBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                PdfPTable headerTable=new PdfPTable(3);
                // Here the logo gets half of its column, about 128 points before padding.
                headerTable.setWidths(new int[]{2,1,1});
                PdfPCell headerCell=new PdfPCell(upperImage,true);
                headerCell.setPadding(15);
                headerCell.setBorder(Rectangle.NO_BORDER);
                headerTable.addCell(headerCell);

                PdfPCell blankCell=new PdfPCell();
                blankCell.setBorder(Rectangle.NO_BORDER);
                Paragraph par=new Paragraph("");
                blankCell.addElement(par);
                PdfPCell blankCell2=new PdfPCell();
                blankCell2.setBorder(Rectangle.NO_BORDER);
                blankCell2.addElement(new Paragraph(""));
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell2);
                header.addCell(headerTable);

                tableHeight= header.getTotalHeight();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        private void addHeader() {
            this.header = new PdfPTable(3);
            try {
                // The company fields and logo_path are read right after this call, so it must run
                // first.
                setDefaultReportData();
                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // In a right-to-left table the first cell added goes in the rightmost column. The
                // company details therefore land on the right, the title in the middle and the
                // logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font upperFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12,Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c1 = new PdfPCell();
                c1.setPaddingBottom(15f);
                c1.setPaddingLeft(10f);
                c1.setBorder(Rectangle.BOTTOM);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                c1.setNoWrap(false);
                int count=0;
                List<String> myupper = new ArrayList<>();
                // All four fields must be non-null. trim() on a null throws NullPointerException,
                // and none of the catches below handle it.
                myupper.add(c_name);
                myupper.add(c_address);
                myupper.add(c_mobile);
                myupper.add(c_email);
                for (String line:myupper) {
                    if(line.trim().length()!=0){
                        c1.addElement(new Phrase(line, upperFont));
                    }
                    else{
                        count=count+1;
                    }
                }
                // Pad with blank lines for every empty detail so the cell height stays the same
                if(count>0){
                    // Padding lines go after the filled ones. For example, an empty address and
                    // email leave name and mobile at the top, followed by two padding lines.
                    for(int i=0;i<count;i++){
                        c1.addElement(new Phrase("  ", upperFont));
                    }
                }
                c1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                float cellHeight2 = c1.getBottom();
                header.addCell(c1);
                float[] getabs = header.getAbsoluteWidths();
                header.calculateHeights();
                int cols_num = header.getNumberOfColumns();
                float tab_height = header.getDefaultCell().getBottom();

                PdfPCell c2 = new PdfPCell();
                c2.setPaddingBottom(15f);
                c2.setBorder(Rectangle.BOTTOM);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                c2.setHorizontalAlignment(Element.ALIGN_CENTER);
                c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                Font centralFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph begin=new Paragraph(report_name,centralFont);
                begin.setAlignment(Element.ALIGN_CENTER);
                c2.addElement(begin);

                header.addCell(c2);
                Image upperImage=null;
                File logo = new File(logo_path);
                // Fall back to the bundled logo when no custom logo file exists
                if(!logo.exists()) {
                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    // getContext() needs the fragment to be attached. The constructor builds the
                    // header, so the event must be created while the fragment is attached.
                    AssetManager assetManager = getContext().getAssets();
                    InputStream logoIns = null;
                    logoIns = assetManager.open("img/myimg.png");
                    Bitmap logoBitmap = BitmapFactory.decodeStream(logoIns);
                    // PNG ignores the quality argument. Re-encoding hands iText PNG bytes whatever
                    // format the source image had.
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                    byte[] logoBytes = stream4.toByteArray();
                    upperImage = Image.getInstance(logoBytes);
                }
                else{

                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    Bitmap logoBitmap = null;
                    try {
                        logoBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(logo));
                        logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                        byte[] logoBytes = stream4.toByteArray();
                        upperImage = Image.getInstance(logoBytes);
                    } catch (IOException e) {
                        // On IOException upperImage stays null.
                        e.printStackTrace();
                    }

                }

                // The logo gets 3 of 7 parts of the third header column: 770 / 3 * 3 / 7 ≈ 110
                // points, less 15 points of padding on each side. The blank cells complete the
                // row, since iText only draws complete rows.
                PdfPTable headerTable=new PdfPTable(5);
                headerTable.setWidths(new int[]{3,1,1,1,1});
                PdfPCell headerCell=new PdfPCell(upperImage,true);
                headerCell.setPadding(15);
                headerCell.setBorder(Rectangle.NO_BORDER);

                PdfPCell blankCell=new PdfPCell();
                blankCell.setBorder(Rectangle.NO_BORDER);
                Paragraph par=new Paragraph("");
                blankCell.addElement(par);
                headerTable.addCell(headerCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                header.addCell(headerTable);

                // onEndPage reads this value to centre the header. It stays 0 if an IOException
                // skipped this line.
                tableHeight= header.getTotalHeight();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }



        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // This runs before the first page ends, so total exists when addFooter places it.
            // Every footer shares this one template, so drawing into it at close updates all
            // pages.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        // Writes the final page count into the template shown in every footer
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The text is right-aligned at x = 5 points per digit inside the 30 by 16 template, 6
            // points above its bottom. For example, "12" ends at x = 10 and "123" ends at x = 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),new Font(Font.FontFamily.HELVETICA,8)),
                    totalWidth, 6, 0);
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // The header's top edge is placed at top() + (topMargin + tableHeight) / 2, which
            // centres the header in the top margin. For example, a margin of 100 and a height of
            // 60 put the top edge 80 points above top() and the bottom edge 20 points above it.
            header.writeSelectedRows(0, -1, document.left(),
                    document.top() + ((document.topMargin() +tableHeight) / 2), writer.getDirectContent());
            addFooter(writer);
        }




    }



    public class FinalHeaderFooterPageEvent extends PdfPageEventHelper {

		private PdfTemplate t;
		private Image total;
		PdfPTable header;
		float tableHeight=0;
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		/**
		 * The date is taken when the event object is created, so every page shows the same date.
		 */
		Date date = new Date();
		private String report_name;

		public FinalHeaderFooterPageEvent(String report_name) {
			this.report_name = report_name;
			// The header is built once, in the constructor, so its height can be read through
			// getTableHeight before the document is opened.
			addHeader();
		}


		private void addHeader() {
			header = new PdfPTable(3);
			try {
				// set defaults
				setDefaultReportData();
				header.setWidths(new int[]{1, 1, 1});
				// This gives the A4 width of 595 points minus 72, which is 523 points.
				header.setTotalWidth(PageSize.A4.getWidth() - 72f);
				header.setLockedWidth(true);
				header.getDefaultCell().setBorder(Rectangle.BOTTOM);
				// With right-to-left run direction, the first column added (the contact details)
				// is laid out at the right edge.
				header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
				/*
				 * Column 1
				 */
				// name, address, mobile and email
				cell = new PdfPCell();
				cell.setPaddingBottom(15f);
				cell.setPaddingLeft(10f);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setNoWrap(false);

				List<String> strings = new ArrayList<>();
				strings.add(c_name);
				strings.add(c_address);
				strings.add(c_mobile);
				strings.add(c_email);


				int count_empty = 0;
				for (String s : strings) {
					// c_name, c_address, c_mobile and c_email must all be non-null once
					// setDefaultReportData returns, because trim() is called on each of them.
					if (s.trim().length() != 0) {
						Phrase phrase = new Phrase(s, font);
						cell.addElement(phrase);
					} else {
						count_empty = count_empty + 1;
					}
				}

				// pad with blank lines for every empty entry
				if (count_empty > 0) {
					// Non-empty entries come first, then one blank line for each empty one, so
					// this cell always holds four lines.
					for (int c = 0; c < count_empty; c++) {
						cell.addElement(new Phrase("  ", font));
					}
				}

				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				cell.getBottom();
				header.addCell(cell);
				header.getAbsoluteWidths();
				header.calculateHeights();
				header.getNumberOfColumns();
				header.getDefaultCell().getBottom();


				/*
				 * Column 2
				 */

				cell = new PdfPCell();
				cell.setPaddingBottom(15f);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				float fs = 15f;
				Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, fs, Font.UNDERLINE, BaseColor.BLUE);
				// add text
				Paragraph paragraph = new Paragraph(report_name, font2);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				cell.addElement(paragraph);
				header.addCell(cell);


				/*
				 * Column 3
				 */

				// add logo, falling back to the bundled image when no logo file exists
				Image image = null;
				// This needs the fragment to be attached, since getContext() supplies the assets
				// and the content resolver. If decoding the logo file throws, image stays null.
				if (!new File(logo_path).exists()) {
					AssetManager assetManager = getContext().getAssets();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					InputStream ims = assetManager.open("img/myimg.png");
					Bitmap bmp = BitmapFactory.decodeStream(ims);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
					image = Image.getInstance(bos.toByteArray());

				} else {
					try {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						Uri uri = Uri.fromFile(new File(logo_path));
						Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
						bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
						image = Image.getInstance(bos.toByteArray());

					} catch (IOException i) {
						i.printStackTrace();
					}
				}

				PdfPTable tab3 = new PdfPTable(3);
				// The logo takes 3 of 5 parts of the third column's width. The same empty cell
				// fills the other two parts.
				tab3.setWidths(new int[]{3, 1, 1});
				PdfPCell imageCell = new PdfPCell(image, true);
				imageCell.setPadding(15f);
				imageCell.setBorder(Rectangle.NO_BORDER);

				PdfPCell emptyCell = new PdfPCell();
				emptyCell.setBorder(Rectangle.NO_BORDER);
				Paragraph paragraph4 = new Paragraph("");
				emptyCell.addElement(paragraph4);
				tab3.addCell(imageCell);
				tab3.addCell(emptyCell);
				tab3.addCell(emptyCell);

				header.addCell(tab3);


				// This height is only computed because the width was locked above. It stays 0 if
				// an IOException skipped this line, and the header offset in onEndPage depends on
				// it.
				tableHeight = header.getTotalHeight();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DocumentException de) {
				// Overrides called by iText cannot throw checked exceptions, so DocumentException
				// is rethrown as unchecked.
				throw new ExceptionConverter(de);
			}
		}


		public float getTableHeight() {
			return tableHeight;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			// The 30x16 template is a placeholder for the total page count. Wrapping it in an
			// Image lets each footer cell reuse the same object, which onCloseDocument fills in
			// later.
			t = writer.getDirectContent().createTemplate(30, 16);
			try {
				total = Image.getInstance(t);
				total.setRole(PdfName.ARTIFACT);

			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		private void addFooter(PdfWriter writer) {
			PdfPTable footer = new PdfPTable(3);
			try {
				// set defaults
				footer.setWidths(new int[]{1, 1, 1});
				footer.setTotalWidth(PageSize.A4.getWidth() - 72f);
				footer.setLockedWidth(true);
				footer.getDefaultCell().setBorder(Rectangle.TOP);
				footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
				/*
				 * column 1
				 */

				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setPaddingTop(4.1f);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);

				Paragraph paragraph1 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8.0f));
				paragraph1.setAlignment(Element.ALIGN_LEFT);
				cell.addElement(paragraph1);
				footer.addCell(cell);


				// write page numbers
				/**
				 * 1 - Current page
				 * 	2 - Total page
				 *
				 */
				PdfPTable innerTableNumbers = new PdfPTable(2);
				innerTableNumbers.setWidths(new int[]{10, 10});
				innerTableNumbers.getDefaultCell().setFixedHeight(40f);
				innerTableNumbers.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
				cell = new PdfPCell();

				cell.setBorder(Rectangle.NO_BORDER);

				// Together with the template cell next to it, this renders as "3 / 12".
				Paragraph paragraph2 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8.0f)));
				paragraph2.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph2);
				innerTableNumbers.addCell(cell);

				cell = new PdfPCell(total);
				cell.setPaddingTop(3.85f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				innerTableNumbers.addCell(cell);
				footer.addCell(innerTableNumbers);

				/*
				 * column 3
				 */
				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setRowspan(1);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				Paragraph paragraph3 = new Paragraph("\u062a\u0637\u0628\u064a\u0642 \u0645\u062f\u0648\u0646\u0629 \u0627\u0644\u062d\u0633\u0627\u0628\u0627\u062a", font);
				paragraph3.setAlignment(Element.ALIGN_LEFT);
				cell.addElement(paragraph3);
				footer.addCell(cell);


				// write the rows out
				PdfContentByte cb = writer.getDirectContent();
				// Marking the footer as an artifact keeps it out of the tagged content structure.
				cb.beginMarkedContentSequence(PdfName.ARTIFACT);
				// The footer's top-left corner is fixed at x=34, y=50 on every page, whatever the
				// document margins are.
				footer.writeSelectedRows(0, -1, 34, 50, cb);
				cb.endMarkedContentSequence();
			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		private void addFooter_pen(PdfWriter writer) {
			PdfPTable footer = new PdfPTable(3);
			try {
				// set defaults
				footer.setWidths(new int[]{10, 10, 10});
				footer.setTotalWidth(527);
				footer.setLockedWidth(true);
				footer.getDefaultCell().setFixedHeight(40);
				footer.getDefaultCell().setBorder(Rectangle.TOP);
				footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
				/*
				 * column 1
				 */

				Paragraph paragraph5 = new Paragraph(getResources().getString(R.string.app_rp_title), font);

				PdfPTable table5 = new PdfPTable(3);
				table5.setWidths(new int[]{4, 4, 1});
				table5.getDefaultCell().setBorder(Rectangle.NO_BORDER);

				cell = new PdfPCell();
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				cell.addElement(paragraph5);
				table5.addCell(cell);

				Paragraph paragraph6 = new Paragraph(" ");
				table5.addCell(paragraph6);
				table5.addCell(paragraph6);

				footer.addCell(table5);


				// page numbers
				PdfPTable innerTableNumbers = new PdfPTable(2);
				innerTableNumbers.setWidths(new int[]{10, 10});
				innerTableNumbers.getDefaultCell().setFixedHeight(40f);
				innerTableNumbers.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
				cell = new PdfPCell();

				cell.setBorder(Rectangle.NO_BORDER);

				Paragraph paragraph2 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8.0f)));
				paragraph2.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph2);
				innerTableNumbers.addCell(cell);

				cell = new PdfPCell(total);
				cell.setPaddingTop(3.85f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				innerTableNumbers.addCell(cell);

				footer.addCell(innerTableNumbers);


				/*
				 * column 3
				 *  date
				 */


				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setPaddingTop(4.1f);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);

				Paragraph paragraph1 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8.0f));
				paragraph1.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph1);
				footer.addCell(cell);


				PdfContentByte cb = writer.getDirectContent();
				cb.beginMarkedContentSequence(PdfName.ARTIFACT);
				footer.writeSelectedRows(0, -1, 34, 50, cb);
				cb.endMarkedContentSequence();
			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// write the header rows out
			header.writeSelectedRows(0, -1, document.left(), document.top() + (document.topMargin() + tableHeight ) / 2, writer.getDirectContent());

			addFooter(writer);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// The total page count is only known once the document closes, so it is drawn into the
			// template t that every footer already shows. Each digit is given about 5 points: 12
			// pages gives 2 digits, so the number is right-aligned at x=10, y=6 inside the 30x16
			// template.
			int totalLength = String.valueOf(writer.getPageNumber()).length();
			int totalWidth = totalLength * 5;
			// fill the total page count into the footer template
			ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
					new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
					totalWidth, 6, 0);
		}


	}

    // Builds the PDF report with the details of all amounts of the current category.
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {

        ProgressDialog progress ;
        File fl;

        /**
         * This returns the absolute value, e.g. -12.5 becomes 12.5. NaN and -0.0 come back
         * unchanged.
         */
        private double removeMines(double trans_value)
    {

        if(trans_value<0)
        {
            trans_value*=-1;
        }
        return trans_value;

    }

        /**
         * This runs off the main thread but reads fragment fields and getActivity(). If the
         * fragment is detached, getActivity() returns null and the resulting exception lands in
         * the catch below.
         */
        @Override
        protected String doInBackground(String... params) {

            String path = params[0];
            Log.e("700990785", "PostTask2 is Running");
            try {

                // IDENTITY_H with an embedded font is needed for Arabic glyphs to appear. iText
                // only joins and orders Arabic letters inside cells whose run direction is RTL.
                Font now = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD);

                now.setColor(new BaseColor(183, 12, 10));

                Font ytd = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD);

                ytd.setColor(new BaseColor(16, 135, 7));

                FinalHeaderFooterPageEvent event;
                // The same currency setting is read again for the file name, the queries and the
                // balance cell. All of them add the currency from the fragment arguments when it
                // is on.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    event = new FinalHeaderFooterPageEvent(
                            "تفاصيل جميع المبالغ - " + catName
                                    + " - " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
                } else {
                    event = new FinalHeaderFooterPageEvent(
                            "تفاصيل جميع المبالغ - " + catName);
                }

                float height = event.getTableHeight();

                // The top margin is the header table height plus 20 points, so body content starts
                // below the header the page event draws. The event must therefore be built before
                // the document.
                Document document = new Document(PageSize.A4, 36, 36,
                        height + 20, 60);

                PdfWriter writer = null;

                fl = null;

                String PDF_PATH = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/" + Constants.APP_FOLDER;

                File dir = new File(PDF_PATH);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + PDF_PATH);


                String fileName = "";

                // Only the file name uses the sanitized name. The header title keeps catName
                // unchanged.
                String publicCatNme = sanitizeFilename(catName);

                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    fileName = "تفاصيل جميع المبالغ-"
                            + publicCatNme + "-" + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME);
                } else {
                    fileName = "تفاصيل جميع المبالغ-" + publicCatNme;
                }
                // The name depends only on the category and the currency, so a new report replaces
                // the earlier file of the same name. FileOutputStream truncates an existing file.
                fl = new File(dir + "/" + fileName + ".pdf");

                writer = PdfWriter.getInstance(document, new FileOutputStream(
                        fl.getAbsolutePath()));
                writer.setPageEvent(event);


                Font titleFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,
                        Font.BOLDITALIC);

                titleFont.setColor(BaseColor.BLUE);

                Font f1 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12);
                f1.setColor(BaseColor.BLACK);

                PdfPTable tableC = new PdfPTable(5);

                tableC.setWidthPercentage(100);


                tableC.setPaddingTop(50f);

                // The widths add up to 523 points (66+66+150+150+91), which is A4's 595 points
                // minus the 36-point left and right margins.
                float[] columnWidths = new float[]{66f, 66f, 150f, 150f, 91f};
                tableC.setTotalWidth(columnWidths);
                // With a locked width, the absolute column widths apply and setWidthPercentage is
                // ignored.
                tableC.setLockedWidth(true);

                // In right-to-left order the first cell added is the rightmost. Reading right to
                // left, the columns are date, account name, details, debit phrase and credit
                // phrase.
                tableC.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableC.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableC.getDefaultCell().setPaddingTop(2f);
                tableC.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cell = new PdfPCell[5];

                cell[0] = new PdfPCell(new Phrase("التـاريخ", titleFont));
                cell[0].setPaddingTop(7f);
                cell[0].setPaddingBottom(7f);


                cell[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[0]);

                cell[1] = new PdfPCell(new Phrase("إسم الحساب", titleFont));
                cell[1].setPaddingTop(7f);
                cell[1].setPaddingBottom(7f);
                cell[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[1]);


                cell[2] = new PdfPCell(new Phrase("التفاصيل", titleFont));
                cell[2].setPaddingTop(7f);
                cell[2].setPaddingBottom(7f);

                cell[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[2]);

                cell[3] = new PdfPCell(new Phrase(getDebitPhrase(), titleFont));
                cell[3].setPaddingTop(7f);
                cell[3].setPaddingBottom(7f);

                cell[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[3]);

                cell[4] = new PdfPCell(new Phrase(getCreditPhrase(), titleFont));
                cell[4].setPaddingTop(7f);
                cell[4].setPaddingBottom(7f);

                cell[4].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[4].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[4]);

                // The first row is repeated at the top of every page the table spans.
                tableC.setHeaderRows(1);

                tableC.setWidthPercentage(100);
                // crd and deb are fragment fields, so they are reset here. Without this, a second
                // report would add onto the totals of the previous one.
                crd = 0;
                deb = 0;

                double totalbalance = 0;
                ArrayList<AccountItem> items = null;

                // The query overload depends on three things: whether search text is set, whether
                // a date range is on, and whether the currency setting is on. When that setting is
                // on, the currency id argument must be present.
                if (searchText != null && searchText.length() > 0) {
                    if (!rep_with_date) {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()), searchText);
                        }


                    } else {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()), searchText);
                        }

                    }


                } else {


                    if (!rep_with_date) {

                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails_100(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails_100(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()));
                        }
                    }
                }

                // For DATE_DEC the fetched list is reversed in place before rendering.
                // getOrderType_rpt_public() must name an ORDER_TYPE_RPT constant, or valueOf
                // throws.
                if (ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(items);
                }

                // Every cell of every row reuses slot con. Each cell is added to the table before
                // the slot is overwritten.
                PdfPCell[] celld = new PdfPCell[items.size() + 1];
                int con = 0;

                for (AccountItem item : items) {
                    // Previous-balance rows print their date text unchanged.
                    if (item.isPreviousBalance()) {
                        celld[con] = new PdfPCell(new Phrase(
                                item.getTrans_date(), f1));
                    } else {
                        // Non-balance dates are cut at the first space. A date with no space gives
                        // indexOf -1, and substring then throws, which ends the whole report in
                        // the catch below.
                        int spos = item.getTrans_date().indexOf(" ");
                        celld[con] = new PdfPCell(new Phrase(item.getTrans_date()
                                .substring(0, spos), f1));
                    }

                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_CENTER);
                    celld[con].setPaddingRight(5);
                    tableC.addCell(celld[con]);

                    celld[con] = new PdfPCell(new Phrase(item.getAccount_name(), f1));
                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_CENTER);
                    celld[con].setPaddingRight(5);
                    tableC.addCell(celld[con]);


                    // For a transfer row, a negative amount is labelled as coming from the other
                    // account and a positive one as going to it. The other account's name is
                    // looked up in the database once for each such row.
                    celld[con] = new PdfPCell(new Phrase(
                            (item.getTransfer_id() > 0 ?
                                    (item.getAmount() < 0) ? ("تحويل من: " + mysqlHelper.getAccountName(item.getTranfer_account())
                                            + "\n" + item.getDetails()) :
                                            ("تحويل إلى: " + mysqlHelper.getAccountName(item.getTranfer_account())
                                                    + "\n" + item.getDetails())
                                    : item.getDetails()), f1));

                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tableC.addCell(celld[con]);

                    // A positive amount is shown in the fourth column and summed into crd. A zero
                    // or negative amount shows "0" there.
                    if (item.getAmount() > 0) {
                        crd = crd + item.getAmount();

                        String balnceAmount = String.valueOf(item.getAmount());
                        celld[con] = new PdfPCell(new Phrase(getFormatedNumber(item.getAmount()), f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);

                    } else {
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase("0", f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);


                    }

                    tableC.addCell(celld[con]);

                    // A negative amount is shown without its sign in the fifth column, but deb
                    // keeps the signed sum and so is never positive. For amounts 100 and -40: crd
                    // = 100, deb = -40 and totalbalance = 60.
                    if (item.getAmount() < 0) {
                        deb = deb + item.getAmount();
                        Double absAmount = item.getAmount() * -1;
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase(getFormatedNumber(absAmount), f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);

                    } else {
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase("0", f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);


                    }

                    tableC.addCell(celld[con]);


                    int trans_id = item.getTransfer_id();

                    // totalbalance is the signed sum of all rows, previous-balance rows included.
                    totalbalance = totalbalance + item.getAmount();

                    con++;
                }

                Log.e("700990", "document.open()");
                // The document must be open before anything is added. The tables built above do
                // not depend on it.
                document.open();
                Log.e("700990", "writer.setPageEvent(event)");


                Font dateFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 14, Font.BOLD);

                dateFont.setColor(BaseColor.BLUE);

                // The date-range line is printed only when a date range is active, above the main
                // table.
                if (rep_with_date) {
                    PdfPTable tableD = new PdfPTable(1);

                    tableD.setWidthPercentage(100);
                    float[] columnWidthsD = new float[]{1f};
                    tableD.setTotalWidth(columnWidthsD);
                    tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    PdfPCell[] cellD = new PdfPCell[1];

                    cellD[0] = new PdfPCell
                            (new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, dateFont));
                    cellD[0].setPaddingTop(10f);
                    cellD[0].setPaddingBottom(10f);
                    cellD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cellD[0]);

                    document.add(tableD);
                }


                document.add(tableC);
                Log.e("700990", "document.add(tableD)");

                // f1 is replaced with a bold font for the totals. Phrases created earlier keep the
                // regular font they were given.
                f1 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.BLACK);

                PdfPTable tableD = new PdfPTable(3);

                tableD.setWidthPercentage(100);


                tableD.setPaddingTop(50f);

                // These are relative widths (66+66+391 = 523), scaled to the full page width
                // because the width is not locked.
                float[] columnWidthsDD = new float[]{66f, 66f, 391f};
                tableD.setTotalWidth(columnWidthsDD);

                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableD.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2f);
                tableD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cellD = new PdfPCell[3];

                cellD[0] = new PdfPCell(new Phrase("إجمالي العمليات", titleFont));

                cellD[0].setPaddingTop(7f);
                cellD[0].setPaddingBottom(7f);
                cellD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.addCell(cellD[0]);

                cellD[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(crd)), now));
                cellD[1].setPaddingTop(7f);
                cellD[1].setPaddingBottom(7f);
                cellD[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cellD[1].setBackgroundColor(result_cell_color);
                tableD.addCell(cellD[1]);

                cellD[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(deb)), ytd));
                cellD[2].setBackgroundColor(result_cell_color);
                cellD[2].setPaddingTop(7f);
                cellD[2].setPaddingBottom(7f);
                cellD[2].setHorizontalAlignment(Element.ALIGN_CENTER);

                tableD.addCell(cellD[2]);

                document.add(tableD);

                PdfPTable tableDD = new PdfPTable(2);

                tableDD.setWidthPercentage(100);
                tableDD.setPaddingTop(50f);
                float[] columnWidthsDDD = new float[]{270f, 253f};
                tableDD.setTotalWidth(columnWidthsDDD);

                tableDD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableDD.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableDD.getDefaultCell().setPaddingTop(2f);
                tableDD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cellDD = new PdfPCell[2];

                Paragraph p = null;

                // The sign of the net balance chooses the label: negative uses the credit phrase,
                // positive the debit phrase, zero neither. With 60 from the example above, the
                // label uses the debit phrase.
                if (totalbalance < 0) {
                    p = new Paragraph("الرصيد الإجمالي - " + getCreditPhrase(), titleFont);
                } else if (totalbalance > 0) {
                    p = new Paragraph("الرصيد الإجمالي - " + getDebitPhrase(), titleFont);
                } else {
                    p = new Paragraph("الرصيد الإجمالي", titleFont);
                }
                cellDD[0] = new PdfPCell(p);

                cellDD[0].setPaddingTop(7f);
                cellDD[0].setPaddingBottom(7f);
                cellDD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableDD.addCell(cellDD[0]);


                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    cellDD[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalbalance)) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME), f1));
                } else {
                    cellDD[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalbalance)), f1));
                }


                // Green marks a negative balance and red a positive one. A zero balance keeps the
                // default background.
                if (totalbalance < 0) {
                    cellDD[1].setBackgroundColor(total_b_green);
                } else if (totalbalance > 0) {
                    cellDD[1].setBackgroundColor(total_b_red);
                }

                cellDD[1].setPaddingTop(7f);
                cellDD[1].setPaddingBottom(7f);
                cellDD[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableDD.addCell(cellDD[1]);


                document.add(tableDD);


                // Closing writes out the remaining PDF data and the file's end. Nothing can be
                // added after this.
                document.close();

            } catch (Exception e) {

                Log.e("700990", "" + e.getMessage());
                Log.e("700990", "mmm3" + e.getMessage());
                fl = null;
                progress.dismiss();
            }

            // The return value never reports success or failure. fl is null when writing failed,
            // so nothing is opened or shared.
            return null;
        }

        @Override
        protected void onCancelled() {
        }


        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            try {
                File file= fl;
                // Type 1 opens the report in a PDF viewer. Any other value shares it instead.
                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // Below API 24 a plain file URI can be passed to another app. From 24 onward
                    // that throws, so a FileProvider content URI is used. Its authority is the
                    // package name, and the provider must be declared with that same authority.
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file);
                    } else {

                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // set flag to give temporary permission to external app to use your FileProvider
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // validate that the device can open your File!
                    PackageManager pm = SessionInfo.getContext().getPackageManager();
                    // This checks for an app that can show PDFs before starting one, because
                    // startActivity would throw if none could be found.
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                } else {
                    // مشاركة التقرير
                    Uri u2 ;
                    if (Build.VERSION.SDK_INT < 24) {
                        u2 = Uri.fromFile(file);
                    } else {

                        u2 = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                    }
                    shareReport(u2);

                }

            } catch (Exception ex) {
                progress.dismiss();

            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Totals and the output file are reset for each run, so a repeated export does not
            // reuse the values from the previous report.
            crd = 0;
            deb = 0;
            fl = null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // The dialog cannot be dismissed by the user. It closes only in onPostExecute.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }



        @Override
        protected void onProgressUpdate(Integer... sss) {
            super.onProgressUpdate(sss);
            String c = " while Asyn is started";
            // A value of 0 marks the start of the task. Any other value is the loop count that was
            // reached.
            if (sss[0] == 0) {
                c = " while Asyn is started";
            } else {
                c = "foreach is started: " + sss[0];
            }
            Log.e("700990", c);
        }

    }

    public class HeaderFooterPageEvent_cat_all_trans extends PdfPageEventHelper {

        private String report_name;

        public HeaderFooterPageEvent_cat_all_trans(String report_nn){
            report_name = report_nn;

        }
        private PdfTemplate t;
        private Image total;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * This is created once per event object, so every page shows the same date.
         */
        Date date = new Date();
        private void addFooter(PdfWriter writer){
            Font catFont;
            Paragraph paragraph;
            PdfPTable table2;

            PdfPCell cell1;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10,10, 10});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                catFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
                paragraph = new Paragraph(getResources().getString(R.string.app_rp_title), catFont);

                PdfPTable table1 = new PdfPTable(3);
                table1.setWidths(new int[]{4, 4, 1});
                table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                cell1 = new PdfPCell();
                cell1.setBorder(Rectangle.NO_BORDER);
                cell1.setBorderColor(BaseColor.LIGHT_GRAY);
                // The run direction is right-to-left, so Arabic text shapes and orders
                // correctly.
                cell1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                cell1.addElement(paragraph);
                table1.addCell(cell1);

                table1.addCell(new Paragraph(" "));
                table1.addCell(new Paragraph(" "));

                table.addCell(table1);




                table2 = new PdfPTable(2);
                table2.setWidths(new int[]{10,10});
                table2.getDefaultCell().setFixedHeight(40);
                table2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell cell = new PdfPCell();


                cell.setBorder(Rectangle.NO_BORDER);

                Phrase p = new Phrase(String.format("Page %d of",writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8));
                Paragraph   paragraph2 =  new Paragraph(p);
                paragraph2.setAlignment(Element.ALIGN_RIGHT);
                cell.addElement(paragraph2);
                table2.addCell(cell);

                // Every page reuses the same template image, so all pages show the final total.
                PdfPCell cell_total = new PdfPCell(total);
                cell_total.setPaddingTop(3.85f);
                cell_total.setBorder(Rectangle.NO_BORDER);
                cell_total.setBorderColor(BaseColor.LIGHT_GRAY);
                table2.addCell(cell_total);

                table.addCell(table2);

                PdfPCell cell2 = new PdfPCell();

                cell2.setBorder(Rectangle.TOP);
                cell2.setPaddingTop(4.1f);
                cell2.setBorderColor(BaseColor.LIGHT_GRAY);

                Paragraph   paragraph1 =  new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                paragraph1.setAlignment(Element.ALIGN_RIGHT);
                cell2.addElement(     paragraph1);
                table.addCell(cell2);

                // write the table to an absolute position
                PdfContentByte cb = writer.getDirectContent();
                // The footer is wrapped as an artifact so it is kept out of the document's logical
                // reading order.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Row range 0 to -1 writes all rows. The table's top-left corner goes at x = 34, y
                // = 50 in page coordinates, with the origin at the bottom left. With the 527-point
                // width it spans x = 34 to 561.
                table.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException dex) {
                throw new ExceptionConverter(dex);
            }
        }

        private void addHeader(PdfWriter writer){
            Font catFont;
            Paragraph paragraph;
            // This runs on every page, before the company fields and logo path are read below.
            PdfPTable table1;  setDefaultReportData();

            PdfPCell cell,cell6;
            PdfPTable table = new PdfPTable(3);
            try {

                Image img;

                table.setWidths(new int[]{1, 1, 1});
                table.setTotalWidth(527);
                //(stop column break if width too big for page)
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                //first row
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                // Identity-H with embedding is needed to render non-Latin glyphs such as Arabic
                // from the TTF.
                catFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
                cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                List<String> strArr = new ArrayList<>();
                strArr.add(c_name);
                strArr.add(c_address);
                strArr.add(c_mobile);
                strArr.add(c_email);

                int blankCount=0;
                // All four fields must be non-null, because trim() is called on each one.
                for(String str : strArr) {
                    if(str.trim().length() != 0) {
                        cell.addElement(new Phrase(str, catFont));
                    }else{
                        blankCount++;

                    }
                }
                // one blank line per empty company field keeps the cell height constant
                if(blankCount>0){
                    for(int i=0;i<blankCount;i++){
                        cell.addElement(new Phrase("  ", catFont));

                    }
                }

cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table.addCell(cell);

                cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                catFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);
                paragraph = new Paragraph("تفاصيل جميع المبالغ - "+report_name, catFont);
                paragraph.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(paragraph);


                table.addCell(cell);

                String img_url = logo_path;
                 img = null;
                File file1 = new File(img_url);
                // If no file exists at logo_path, the bundled asset image is used instead. Either
                // bitmap is re-encoded as PNG bytes so iText can load it.
                if(!file1.exists()){

                    Bitmap bm = BitmapFactory.decodeStream(getActivity().getAssets().open("img/myimg.png"));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                    img = Image.getInstance(stream.toByteArray());
                }else{
                    try{
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(img_url)));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                        img = Image.getInstance(stream.toByteArray());

                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }


                 table1 = new PdfPTable(1);
                // The true flag scales the logo to fit the cell.
                cell6 = new PdfPCell(img, true);
                cell6.setPadding(10);
                cell6.setBorder(Rectangle.NO_BORDER);
                table1.addCell(cell6);
                table.addCell(table1);

                // write the table to an absolute position
                PdfContentByte cb = writer.getDirectContent();
                // Same left edge and width as the footer, with the top edge at y = 803.
                table.writeSelectedRows(0, -1, 34, 803, cb);
            } catch (DocumentException dex) {
                throw new ExceptionConverter(dex);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // This 30 × 16 point template is the slot for the total page count in "Page N of". It
            // is wrapped as an image so each page's footer can show it before the count is filled
            // in.
            t = cb.createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                // Marked as an artifact so tagged-PDF readers skip the page count as page
                // decoration.
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The page count is known only once the document closes, so here it is drawn into the
            // template that every footer already shows. The x position is about 5 points per
            // digit, right-aligned: 12 pages gives 2 × 5 = 10, and the 30-point-wide template
            // holds up to 6 digits.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth =  totalLength *5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Called at the end of every page, so the header and footer are drawn over the
            // finished content.
            addHeader(writer);
            addFooter(writer);

        }
    }

    public class HeaderFooterPageEvent_category3_noCurrency extends PdfPageEventHelper {
        private PdfTemplate t;
        private Image total;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * The date is taken once, when this helper is created, so every page shows the same date.
         */
        Date date = new Date();
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Every page's footer shows this single template, so the total page count written into
            // it on close appears on all pages. It is 30 by 16 points, enough for a few digits.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                // The document is kept here because onEndPage draws the header and footer from its
                // page size and margins. This relies on iText calling onOpenDocument before any
                // page ends.
                doc_ = document;
                total = Image.getInstance(t);
                // Marking the template as an artifact keeps the page count out of the tagged
                // content, like the footer below.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        Document doc_;

        public void onCloseDocument(PdfWriter writer, Document document) {
            // The right edge sits at five points per digit. For example, 12 pages gives 2 digits
            // and x = 10, so the number ends just after the "Page n of" text.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
             ColumnText.showTextAligned(t, Element.ALIGN_RIGHT, new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }

        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable header = new PdfPTable(3);
            try {

                setDefaultReportData();

                int[] iWidth = new int[] {1, 1, 1};
                header.setWidths(iWidth);
                float headerHeight = doc_.getPageSize().getHeight();

                // The table spans the page width minus both margins, split into three equal
                // columns.
                header.setTotalWidth(doc_.getPageSize().getWidth() -( doc_.leftMargin()+doc_.rightMargin()));

                header.getDefaultCell().setFixedHeight(40);
                // Border value 2 draws only a bottom line. The footer uses 1, which draws only a
                // top line.
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // The run direction is right-to-left, so the first cell added appears at the right
                // edge.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                // Identity-H with embedding is needed for the Arabic text to render with the
                // bundled Arial font.
                Font normal = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);


                PdfPCell cell = new PdfPCell();
                                 cell.setPaddingBottom(15.0f);
                cell.setPaddingLeft(10f);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

               List<String> ss = new ArrayList<String>();
               ss.add(c_name);
               ss.add(c_address);
               ss.add(c_mobile);
               ss.add(c_email);

               // Blank company fields are left out, and one blank line is added at the end for
               // each of them. The cell therefore always holds four lines, and the header height
               // does not change.
               int emptyCount=0;
               for (String s:ss){
                   if (s.trim().length()!=0){
                       Phrase h = new Phrase(s, normal);
                       cell.addElement(h);
                   }else {
                       emptyCount++;
                   }
               }
               if (emptyCount > 0){
                   for (int i=0;i<emptyCount;i++){
                       Phrase h = new Phrase("  ", normal);
                       cell.addElement(h);
                   }
               }

cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                header.addCell(cell);

                cell = new PdfPCell();
                cell.setPaddingBottom(15.0f);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);


                 Paragraph phTitle = new Paragraph("تفصيلي المبالغ شهرياً - "+catName, title);
                phTitle.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(phTitle);
                header.addCell(cell);

                Image imgLogo = null;
                File logoPath2 = new File(logo_path);
                 // If the saved logo file is missing, the bundled image is used instead. Either
                 // way the image is re-encoded as PNG so iText gets plain image bytes.
                 if (!logoPath2.exists()) {
                    // a failure to read the bundled logo leaves the header out
                    InputStream is=getContext().getAssets().open("img/myimg.png");
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    imgLogo = Image.getInstance(stream.toByteArray());
                } else {
                    try {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(logoPath2));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        imgLogo = Image.getInstance(stream.toByteArray());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                PdfPTable tab2 = new PdfPTable(  1);
                PdfPCell cel2 = new PdfPCell(imgLogo, true);

                cel2.setPadding(10f);
                cel2.setBorder(Rectangle.NO_BORDER);

                tab2.addCell(cel2);
                header.addCell(tab2);
                PdfContentByte contentByte = writer.getDirectContent();
                // All rows are drawn with their top-left corner at fixed coordinates (34, 580), so
                // the header does not follow the page size or margins.
                header.writeSelectedRows( 0, -1, 34, 580, contentByte);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                int[] iWidth = new int[] {10, 10, 10};
                float iPdfW = doc_.getPageSize().getWidth();
                float leftMargin = doc_.leftMargin();
                float rightMargin = doc_.rightMargin();


                footer.setTotalWidth(doc_.getPageSize().getWidth() -( doc_.leftMargin()+doc_.rightMargin()));
                 footer.setWidths(iWidth);

                footer.getDefaultCell().setFixedHeight(40);

                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font normal = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);

                Paragraph p = new Paragraph(getResources().getString(R.string.app_rp_title), normal);

                PdfPTable footerWebsite = new PdfPTable(1);
                                footerWebsite.setWidths(new int[] {1});
                 footerWebsite.getDefaultCell().setBorder(Rectangle.NO_BORDER);


                PdfPCell phWebSite = new PdfPCell();
                phWebSite.setBorder(Rectangle.NO_BORDER);
                phWebSite.setBorderColor(BaseColor.LIGHT_GRAY);
                // The run direction is left-to-right, so this footer text is not mirrored.
                phWebSite.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                                phWebSite.addElement(p);
                phWebSite.setHorizontalAlignment(Element.ALIGN_LEFT);
                footerWebsite.addCell(phWebSite);

                footer.addCell(footerWebsite);

                 PdfPTable footerTap = new PdfPTable(2);
                footerTap.setWidths(new int[] {10, 10});
                footerTap.getDefaultCell().setFixedHeight(40);
                footerTap.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell phPage = new PdfPCell();
                                phPage.setBorder(Rectangle.NO_BORDER);

                // Only the current page number is known here. The total after "of" comes from the
                // template cell next to it, which is filled in on close.
                Paragraph ppPage = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                                 ppPage.setAlignment(Element.ALIGN_RIGHT);
                phPage.addElement(ppPage);
                footerTap.addCell(phPage);

                PdfPCell SumImgPage = new PdfPCell(total);
                                SumImgPage.setPaddingTop(3.85f);

                SumImgPage.setBorder(Rectangle.NO_BORDER);
                SumImgPage.setBorderColor(BaseColor.LIGHT_GRAY);

                footerTap.addCell(SumImgPage);

                                footer.addCell(footerTap);

                 PdfPCell phDate = new PdfPCell();
                phDate.setBorder(Rectangle.TOP);
                 phDate.setPaddingTop(4.1f);
                phDate.setBorderColor(BaseColor.LIGHT_GRAY);

                Paragraph ppDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                ppDate.setAlignment(Element.ALIGN_RIGHT);
                phDate.addElement(ppDate);

                footer.addCell(phDate);

                PdfContentByte contentByte = writer.getDirectContent();
                 // The footer is drawn as marked artifact content, so reading tools can skip the
                 // repeated text on each page.
                 contentByte.beginMarkedContentSequence(PdfName.ARTIFACT);


                // The footer rows start at y = 50 from the bottom, inside the bottom margin area.
                footer.writeSelectedRows(0, -1,   34, 50, contentByte);
                                contentByte.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }

    // Builds the categories balance report as a PDF file, then opens or shares it
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {
        /**
         * With the default empty cccurency_name, the currency-mode title and file name end in a
         * bare dash.
         */
        int cccurency_id=1;
        ProgressDialog progress;
        File fl ;
        String cccurency_name = "";
        PostTaskCategoryReportPDF(){
        }

        PostTaskCategoryReportPDF(int cccurency_id , String cccurency_name){
            this.cccurency_id = cccurency_id;
            this.cccurency_name = cccurency_name;
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so that onPostExecute never reuses a file from an earlier run. If the build
            // fails before fl is assigned, fl stays null and the later exists() call lands in the
            // generic catch there.
            fl = null;
            // This dialog shadows the fragment's progress field. The task only ever dismisses its
            // own.
            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // Not cancelable, so the user cannot dismiss it while the file is being written.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... filepath) {

            // This line is outside the try, so execute() must be given at least one argument or
            // the task fails here.
            String destination = filepath[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                Font Total_FONT1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                Total_FONT1.setColor(new BaseColor(183, 12, 10));

                Font Total_FONT2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                Total_FONT2.setColor(new BaseColor(16, 135, 7));


                FinalHeaderFooterPageEvent event = null;

                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {

                    event = new FinalHeaderFooterPageEvent("إجمالـي التـصنـيفـات - " + cccurency_name);

                } else {
                    event = new FinalHeaderFooterPageEvent("إجمالـي التـصنـيفـات");
                }

                // The top margin is the header table's height plus 20 points, so body content
                // starts below the header that the page event draws on each page. This is why the
                // event must exist before the Document.
                Document document = new Document(PageSize.A4, 36f, 36f, event.getTableHeight() + 20f, 60f);


                String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                File dir = new File(sdCard + "/" + Constants.APP_FOLDER);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + sdCard + "/" + Constants.APP_FOLDER);
                sanitizeFilename(catName);


                String orderName = SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()) ? "إجمالي التصنيفات-" + cccurency_name : "إجمالي التصنيفات";
                // The name depends only on the currency setting and currency name, so each run
                // overwrites the previous report of the same name.
                fl = new File(dir + "/" + orderName + ".pdf");
                FileOutputStream fOut = new FileOutputStream(fl.getAbsolutePath());


                // The writer and its page event have to be attached before document.open(), or the
                // first page gets no header or footer.
                PdfWriter writer = PdfWriter.getInstance(document, fOut);
                writer.setPageEvent(event);


                Font titleFont2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15.0f, Font.BOLD | Font.ITALIC);

                titleFont2.setColor(BaseColor.BLUE);
                Font bodyFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12);
                bodyFont.setColor(BaseColor.BLACK);

                PdfPTable tableD = new PdfPTable(4);
                tableD.setWidthPercentage(100);
                tableD.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                tableD.setTotalWidth(new float[]{143f, 100f, 100f, 180f});


                tableD.setLockedWidth(true);
                // In right-to-left mode the first cell added sits in the rightmost column. The
                // category name therefore appears on the right, with the balance on the far left.
                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                tableD.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2f);
                tableD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells = new PdfPCell[4];

                cells[0] = new PdfPCell(new Phrase("التصنـــيف", titleFont2));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);

                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[0]);
                cells[1] = new PdfPCell(new Phrase(getDebitPhrase(), titleFont2));
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase(getCreditPhrase(), titleFont2));
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[2]);
                cells[3] = new PdfPCell(new Phrase("الرصيـد", titleFont2));
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[3]);
                //****** Set the Table Body
                //rows
                tableD.setHeaderRows(1);
                tableD.setWidthPercentage(100);

                ArrayList<CategoriesBalanceItem> list;
                double totalDebit = 0;
                double totalCredit = 0;
                double totalff = 0;
                // Currency mode calls the overloads that take cccurency_id, a non-empty searchText
                // picks the search variants, and rep_with_date picks the ones bounded by rp_sdate
                // and rp_edate. That gives eight cases in total.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    if (searchText != null && searchText.length() > 0) {

                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate, rp_edate, cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport22(cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }

                } else {

                    if (searchText != null && searchText.length() > 0) {

                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate, rp_edate, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }

                // Each slot is reused for all four cells of one row. The array only holds
                // references, and one slot per item plus one spare is never filled beyond
                // list.size().
                PdfPCell[] cells2 = new PdfPCell[list.size() + 1];
                int i = 0;
                for (CategoriesBalanceItem item : list) {

                    // Totals add the raw signed values. The sign of totalff then drives the label
                    // and colour of the overall balance.
                    totalCredit = totalCredit + item.getCredit();
                    totalDebit = totalDebit + item.getDebit();
                    totalff = totalff + item.getTotal_balance();

                    Phrase p = new Phrase(item.getCategory_name(), bodyFont);

                    cells2[i] = new PdfPCell(p);

                    // Set content
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells2[i].setPaddingRight(5f);
                    tableD.addCell(cells2[i]);
                    cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getCredit()), Total_FONT1));
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cells2[i]);
                    // The debit is printed as its absolute value, so a negative debit appears
                    // without a minus sign.
                    if (item.getDebit() < 0) {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit() * -1d), Total_FONT2));
                    } else {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit()), Total_FONT2));

                    }
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cells2[i]);


                    // Balance colour by sign: a negative balance uses the green font, a positive
                    // one the red font, and exactly zero the plain black body font.
                    if (item.getTotal_balance() < 0) {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), Total_FONT2));
                    } else {
                        if (item.getTotal_balance() > 0) {
                            cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), Total_FONT1));

                        } else {
                            cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), bodyFont));
                        }
                    }
                    // Set content
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    tableD.addCell(cells2[i]);
                    i++;
                }

                // The document must be open before any add. The tables built above are only held
                // in memory until then.
                document.open();

                Font titleFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14.0f, Font.BOLD);

                titleFont.setColor(BaseColor.BLUE);


                //****** Set statement row
                if (rep_with_date) {
                    // The date range row is added only for date-bounded reports and sits above the
                    // main table.
                    PdfPTable table7 = new PdfPTable(1);
                    table7.setWidthPercentage(100);
                    table7.setTotalWidth(new float[]{1f});
                    table7.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility


                    PdfPCell[] cells66 = new PdfPCell[1];

                    cells66[0] = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, titleFont));

                    cells66[0].setPaddingTop(10f);
                    cells66[0].setPaddingBottom(10f);
                    cells66[0].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table7.addCell(cells66[0]);
                    document.add(table7);
                }
                //****** end statement row


                document.add(tableD);
                Log.e("700990", "document.add(tableD)");

                //*********  Set Total

                FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12.0f, Font.ITALIC, BaseColor.BLACK);

                // This table repeats tableD's widths so the totals sit under the matching body
                // columns.
                PdfPTable table6 = new PdfPTable(4);
                table6.setWidthPercentage(100);
                table6.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                table6.setTotalWidth(new float[]{143f, 100f, 100f, 180f});

                table6.setLockedWidth(true);
                table6.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                table6.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.getDefaultCell().setPaddingTop(2f);
                table6.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells36 = new PdfPCell[4];

                cells36[0] = new PdfPCell(new Phrase("إجمالي العمليات", titleFont2));
                cells36[0].setPaddingTop(7f);
                cells36[0].setPaddingBottom(7f);
                cells36[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.addCell(cells36[0]);
                cells36[1] = new PdfPCell(new Phrase(getFormatedNumber(totalCredit), Total_FONT1));
                cells36[1].setPaddingTop(7f);
                cells36[1].setPaddingBottom(7f);
                cells36[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells36[1].setBackgroundColor(result_cell_color);
                table6.addCell(cells36[1]);
                cells36[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalDebit)), Total_FONT2));
                cells36[2].setBackgroundColor(result_cell_color);
                cells36[2].setPaddingTop(7f);
                cells36[2].setPaddingBottom(7f);
                cells36[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.addCell(cells36[2]);
                // An empty fourth cell completes the row. iText does not render a trailing
                // incomplete row, so without it the totals row would be lost.
                cells36[3] = new PdfPCell(new Phrase("", titleFont2));
                cells36[3].setPaddingTop(7f);
                cells36[3].setPaddingBottom(7f);
                cells36[3].setHorizontalAlignment(Element.ALIGN_CENTER);

                table6.addCell(cells36[3]);


                table6.setWidthPercentage(100);
                document.add(table6);

                //rows
                Paragraph p2 = null;
                // The label suffix follows the sign of the total. A negative total gets the credit
                // phrase, a positive one the debit phrase, and zero gets no suffix.
                if (totalff < 0) {
                    p2 = new Paragraph("الرصيد الإجمالي - " + getCreditPhrase(), titleFont2);

                } else {

                    if (totalff > 0) {
                        p2 = new Paragraph("الرصيد الإجمالي - " + getDebitPhrase(), titleFont2);
                    } else {
                        p2 = new Paragraph("الرصيد الإجمالي", titleFont2);
                    }
                }

                p2.setAlignment(Paragraph.ALIGN_LEFT);

                PdfPTable table5 = new PdfPTable(2);
                table5.setWidthPercentage(100);
                table5.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                table5.setTotalWidth(new float[]{143f, 380f});

                table5.setLockedWidth(true);
                table5.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                table5.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table5.getDefaultCell().setPaddingTop(2f);
                table5.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells5 = new PdfPCell[2];

                cells5[0] = new PdfPCell(p2);
                cells5[0].setPaddingTop(7f);
                cells5[0].setPaddingBottom(7f);
                cells5[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table5.addCell(cells5[0]);

                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    if (totalff < 0) {

                        // A negative total is printed as its magnitude. Its sign is carried by the
                        // label and the green background, while a positive total gets red and zero
                        // gets no background.
                        cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff * -1) + " " + cccurency_name, f_total));
                        cells5[1].setBackgroundColor(total_b_green);
                    } else {
                        if (totalff > 0) {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff) + " " + cccurency_name, f_total));
                            cells5[1].setBackgroundColor(total_b_red);
                        } else {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff) + " " + cccurency_name, f_total));
                        }
                    }
                } else {

                    if (totalff < 0) {

                        cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff * -1), f_total));
                        cells5[1].setBackgroundColor(total_b_green);
                    } else {
                        if (totalff > 0) {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff), f_total));
                            cells5[1].setBackgroundColor(total_b_red);
                        } else {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff), f_total));
                        }
                    }
                }

                // Set content
                cells5[1].setPaddingTop(7f);
                cells5[1].setPaddingBottom(7f);
                cells5[1].setHorizontalAlignment(Element.ALIGN_CENTER);

                table5.addCell(cells5[1]);

                document.add(table5);

                //******* end


                // Close Document
                document.close();


            } catch (Exception e) {
                Log.d("xxxxxxx", "" + e.getMessage());
                fl = null;
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (fl.exists()) {

                    Log.e("700990", "file found");
                }
                Intent intent = null;
                File file2 = fl;
                // Type 1 opens the PDF in a viewer, and any other value shares it.
                if (export_pdf_type == 1) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file2);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file2);
                    }
                    intent.setDataAndType(uri, "application/pdf");

                    // setFlags replaces every flag, so it has to come before addFlags. In the
                    // other order the read grant would be wiped and the viewer could not open the
                    // content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // The receiving app needs this grant to read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first shows a message instead of relying on
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {

                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                } else {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file2);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file2);
                    }

                    shareReport(uri);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e2) {

                Log.e("700990", "Excep2:" + e2.getMessage());
                progress.dismiss();
            }

            // This runs on every path, including after either catch, so the dialog is always
            // closed once this method finishes.
            progress.dismiss();
        }



        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is unboxed here, so it must not be null. A value of 0 marks the start; any
            // other value is logged as the loop's progress.
            if (values[0] == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + values[0]);
            }
        }
    }
    public class HeaderFooterPageEvent_category_nocurrency extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        /** The template with the total number of pages. */
        private PdfTemplate t;

        /** The image wrapping the total-pages template. */
        private Image total;

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Created once per document and wrapped as an Image so every footer can place it
            // before the total is known; its 30x16 box must hold the page count text.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                // Marked as an artifact so the page total is left out of the tagged content.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }

        /**
         * Adds a header and a footer to every page
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Runs for every page, so the header and footer are rebuilt from scratch each time.
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fills out the total number of pages before the document is closed.
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Draws the final page count into the shared template, which updates every footer
            // already written. The text is right-aligned at x = digits * 5, so 12 pages gives x =
            // 10 and baseline y = 6.
            int len_page = String.valueOf(writer.getPageNumber()).length();
            int extra_cell = len_page*5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    extra_cell, 6, 0);
        }
        private void addHeader(PdfWriter writer) {
            try {
                PdfPTable header = new PdfPTable(3);
                // Called on every page, before the fields below are read.
                setDefaultReportData();
                header.setWidths(new int[] { 1, 1, 1 });
                // A locked total width is needed for writeSelectedRows. Placed at x = 34, the
                // table ends at x = 561.
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left order puts the first cell added on the right. That makes the order
                // company, title, logo, from right to left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


                // Identity-H encoding with embedding lets the bundled Arial render the
                // right-to-left text.
                Font f_company = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                List<String> lst_data = new ArrayList<>();
                // All four fields are trimmed below, so each must be non-null when a page ends.
                lst_data.add(c_name);
                lst_data.add(c_address);
                lst_data.add(c_mobile);
                lst_data.add(c_email);

                // blank entries are replaced by padding lines after the filled ones
                int counter = 0 ;
                for (String data:lst_data) {
                    if(data.trim().length()!=0){
                        Phrase company_name = new Phrase(data, f_company);
                        cell.addElement(company_name);
                     } else {
                        counter++;
                    }
                }
                // Appending one blank line per skipped field keeps the cell at four lines, so the
                // header height does not change with how many fields are filled.
                if (counter >0){
                    for (int i=0;i<counter;i++){
                        Phrase company_name = new Phrase("  ", f_company);
                        cell.addElement(company_name);
                    }
                }

                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(cell);


                PdfPCell cell_title = new PdfPCell();
                cell_title.setPaddingBottom(15);
                cell_title.setBorder(Rectangle.BOTTOM);
                cell_title.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell_title.setBorderColor(BaseColor.LIGHT_GRAY);
                Font f_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H,
                        true, 15, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph p_title = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u0640\u064a \u0627\u0644\u062a\u0640\u0635\u0646\u0640\u064a\u0641\u0640\u0627\u062a", f_title);
                p_title.setAlignment(Element.ALIGN_CENTER);
                cell_title.addElement(p_title);
                header.addCell(cell_title);


                // fall back to the bundled logo when no custom logo file exists
                Image img = null;
                File app_logo = new File(logo_path);
                // Either branch re-encodes the bitmap as PNG bytes so iText gets one format. The
                // quality argument has no effect on PNG.
                if (!app_logo.exists()) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap originalBitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    img = Image.getInstance(byteArray);
                }else {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Uri uri = Uri.fromFile(new File(logo_path));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        img = Image.getInstance(byteArray);
                    } catch (IOException e) {
                        // If reading the custom logo fails, img stays null and is still passed to
                        // the cell below.
                        e.printStackTrace();
                    }

                }



                PdfPTable nestedTable = new PdfPTable(1);
                // The true flag scales the logo to fit the cell.
                PdfPCell cell_logo = new PdfPCell(img, true);
                cell_logo.setPadding(10);
                cell_logo.setBorder(Rectangle.NO_BORDER);
                nestedTable.addCell(cell_logo);
                // A nested table is added through the default cell, so it takes the 40pt height
                // and bottom border set above.
                header.addCell(nestedTable);


                // Rows 0 to -1 means all rows. The y value 803 is the top edge of the table.
                header.writeSelectedRows(0, -1, 34, 803,
                        writer.getDirectContent());
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void addFooter(PdfWriter writer) {
            try {
                PdfPTable footer = new PdfPTable(3);
                // Three equal columns across the 527pt width.
                footer.setWidths(new int[] { 10, 10, 10 });
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_dev = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
                // The fragment must be attached while the PDF is written, because getResources and
                // getContext are called here.
                Paragraph dev_phrase = new Paragraph(getResources().getString(R.string.app_rp_title), f_dev);
                PdfPTable header_layout = new PdfPTable(3);
                // The text cell gets 4/9 of the width; the two blank cells keep the layout from
                // stretching it.
                header_layout.setWidths(new int[] { 4, 4, 1 });
                header_layout.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell dev_cell = new PdfPCell();
                dev_cell.setBorder(Rectangle.NO_BORDER);
                dev_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                dev_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                dev_cell.addElement(dev_phrase);
                header_layout.addCell(dev_cell);
                header_layout.addCell(new Paragraph(" "));
                header_layout.addCell(new Paragraph(" "));
                footer.addCell(header_layout);


                PdfPTable header_layout_page_no = new PdfPTable(2);
                header_layout_page_no.setWidths(new int[] { 10, 10 });
                header_layout_page_no.getDefaultCell().setFixedHeight(40);
                header_layout_page_no.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell pages_Cell = new PdfPCell();
                pages_Cell.setBorder(Rectangle.NO_BORDER);
                // The page number is known now, but the total is not. The template cell next to it
                // completes the text later, for example "Page 3 of 12".
                Phrase headerPhrase = new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8));
                Paragraph page_p = new Paragraph(headerPhrase);
                page_p.setAlignment(Element.ALIGN_RIGHT);
                pages_Cell.addElement(page_p);
                header_layout_page_no.addCell(pages_Cell);
                PdfPCell total_cell = new PdfPCell(total);
                // Top padding moves the template image down.
                total_cell.setPaddingTop(03.85f);
                total_cell.setBorder(Rectangle.NO_BORDER);
                total_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                header_layout_page_no.addCell(total_cell);
                footer.addCell(header_layout_page_no);


                PdfPCell devCell = new PdfPCell();
                devCell.setBorder(Rectangle.TOP);
                devCell.setPaddingTop(04.10F);
                devCell.setBorderColor(BaseColor.LIGHT_GRAY);
                // The date is captured when this helper is created, so every page shows the same
                // day, formatted as day-month-year.
                Paragraph company_p = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                company_p.setAlignment(Element.ALIGN_RIGHT);
                devCell.addElement(company_p);
                footer.addCell(devCell);

                PdfContentByte cb = writer.getDirectContent();
                // The footer is wrapped as an artifact sequence so it stays out of the document's
                // logical content.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The top edge of the footer sits at y = 50, using the same x offset and width as
                // the header.
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }


    /**
     * Shows a non-cancelable progress dialog before running. Afterwards it opens or shares fl the
     * same way as PostTaskMonthlyPDF.
     */
    /**
     * This task builds a landscape A4 PDF with one row per account in the fragment's category.
     * Each row shows twelve monthly amounts and a balance, followed by a totals row.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        File fl;
        ProgressDialog progress;
        int cccurency_id = 0;
        String cccurency_name = "";

        /**
         * cccurency_id and cccurency_name only take effect when the currency setting is on.
         * Otherwise the queries and labels leave them out.
         */
        PostTaskMonthlyGnralRpt_by_cat(int cccurency_id, String cccurency_name) {
            this.cccurency_id = cccurency_id;
            this.cccurency_name = cccurency_name;
        }

        /**
         * This runs on a worker thread. It reads params[0], so at least one argument must be passed
         * to execute.
         */
        protected String doInBackground(String... params) {
            String url = params[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                String rptTitle;
                Document document;
                FinalHeaderFooterPageEvent_land event;
                String str;

                // The header row needs exactly 12 month names to fill the 14 columns. With 13
                // names, the thirteenth is written to mainCols[13] and the table receives one cell
                // too many. With more than 13, the array index overflows.
                String[] months_names = MyFragment2.this.getResources().getStringArray(R.array.months_names);
                // The currency setting controls four things: the title suffix, the file-name
                // suffix, which query variant runs, and whether the grand total shows
                // cccurency_name.
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    rptTitle = "تفصيلي المبالغ شهرياً - " + MyFragment2.this.catName + " - " + cccurency_name;
                } else {
                    rptTitle = "تفصيلي المبالغ شهرياً - " + MyFragment2.this.catName;
                }
                event = new FinalHeaderFooterPageEvent_land(rptTitle);
                // The top margin is the page-event header's height plus 20 points, so body content
                // starts below the header drawn on each landscape A4 page.
                document = new Document(PageSize.A4.rotate(), 36.0f, 36.0f, event.getTableHeight() + 20.0f, 60.0f);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File dir = new File(path);
                // The report folder under external storage is created on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + path);
                // Only the file name uses the sanitized category name. The report title
                // keeps catName unchanged.
                String CatName = sanitizeFilename(MyFragment2.this.catName);
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    str = CatName + "-تفصيلي المبالغ شهرياً-" + cccurency_name;
                } else {
                    str = CatName + "-تفصيلي المبالغ شهرياً";
                }

                // The file name depends only on the sanitized category name and, when enabled, the
                // currency name. Running the same report again overwrites the earlier file at this
                // path.
                fl = new File(dir + "/" + str + ".pdf");
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(event);
                // With "Identity-H" encoding and embedding set to true, any glyph in the font can
                // be drawn, which the Arabic labels require.
                Font mainTitle = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15.0f, Font.BOLDITALIC);
                mainTitle.setColor(BaseColor.BLUE);
                Font f_headersCol = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10.0f, Font.BOLD);
                f_headersCol.setColor(BaseColor.BLUE);
                Font f_resultCol = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 8.0f);
                f_resultCol.setColor(BaseColor.BLACK);
                Font f_resultCol_names = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10.0f);
                f_resultCol_names.setColor(BaseColor.BLACK);
                Font f_resultCol_red = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 8.0f);
                // Positive amounts print in this red and negative amounts in the green below. A
                // zero amount uses the black f_resultCol.
                f_resultCol_red.setColor( new BaseColor(183,12,10));
                Font f_resultCol_green = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 8.0f);
                f_resultCol_green.setColor( new BaseColor(16,135,7));
                // There are 14 columns: account name, twelve months and balance. Every row added
                // below must supply exactly 14 cells, or the row stays incomplete.
                PdfPTable tabledMain = new PdfPTable(14);
                tabledMain.setWidthPercentage(100.0f);
                tabledMain.setPaddingTop(50.0f);
                // The widths sum to 780: 70 for the first column, 12 × 48 for the months, and 134
                // for the last. With the width percentage at 100 they act as proportions, for
                // example 134/780 ≈ 17% for the balance column.
                float[] totalWidth = new float[]{70.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 134.0f};
                tabledMain.setTotalWidth(totalWidth);
                // The run direction is right-to-left. The first cell added to each row, the
                // account name, therefore appears at the right edge, and the balance appears at
                // the left.
                tabledMain.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tabledMain.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tabledMain.getDefaultCell().setPaddingTop(2.0f);
                tabledMain.getDefaultCell().setPaddingBottom(2.0f);
                int i = 0;
                PdfPCell[] mainCols = new PdfPCell[14];
                mainCols[0] = new PdfPCell(new Phrase("إسم الحساب", f_headersCol));
                mainCols[0].setPaddingTop(7.0f);
                mainCols[0].setPaddingBottom(7.0f);
                mainCols[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                mainCols[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabledMain.addCell(mainCols[0]);
                // This loop does the work of a for loop over months_names. Month name i goes into
                // header column i + 1, after the account-name column.
                while (true) {
                    if (i >= months_names.length) {
                        break;
                    }
                    mainCols[i + 1] = new PdfPCell(new Phrase(months_names[i], f_headersCol));
                    mainCols[i + 1].setPaddingTop(7.0f);
                    mainCols[i + 1].setPaddingBottom(7.0f);
                    mainCols[i + 1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    mainCols[i + 1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                    tabledMain.addCell(mainCols[i + 1]);
                    i++;
                }
                mainCols[13] = new PdfPCell(new Phrase("الرصيد", f_headersCol));
                mainCols[13].setPaddingTop(7.0f);
                mainCols[13].setPaddingBottom(7.0f);
                mainCols[13].setHorizontalAlignment(Element.ALIGN_CENTER);
                mainCols[13].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabledMain.addCell(mainCols[13]);
                // The first row is marked as a header, so iText repeats the column titles at the
                // top of every page the table spans.
                tabledMain.setHeaderRows(1);
                tabledMain.setWidthPercentage(100.0f);
                ArrayList<CategoriesBalanceItem> CategoriesBalanceItemList;
                // A null or empty searchText means no filter. There are four query variants: the
                // currency setting adds cccurency_id, and rep_with_date chooses between
                // rp_sdate/rp_edate and the current year.
                if (MyFragment2.this.searchText == null || MyFragment2.this.searchText.length() <= 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {

                        if (MyFragment2.this.rep_with_date) {

                            // valueOf throws IllegalArgumentException unless
                            // getOrderType_rpt_public returns the exact name of an ORDER_TYPE_RPT
                            // constant. That exception lands in the catch below, so no PDF content
                            // is written.
                            CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2( MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));

                        } else {

                            // Year Y gives the range Y-01-01 to Y-12-31,
                            // as strings in the same form rp_sdate and rp_edate take.
                            CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2( MyFragment2.this.catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31", cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));

                        }
                    }
                    else if (MyFragment2.this.rep_with_date) {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    } else {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2(MyFragment2.this.catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31", Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    }
                } else if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    if (MyFragment2.this.rep_with_date) {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, cccurency_id, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    } else {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch(MyFragment2.this.catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31", cccurency_id, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    }
                } else if (MyFragment2.this.rep_with_date) {
                    CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch2(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                } else {
                    CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch2(MyFragment2.this.catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31", MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                }
                PdfPTable pdfPTable = tabledMain;
                // Each row reuses its one slot, row, for all 14 of its cells. The array only holds the cell
                // being built, and its size of list size + 1 leaves room for one slot per row.
                PdfPCell[] tabledCols = new PdfPCell[(CategoriesBalanceItemList.size() + 1)];
                // This local copy shadows the fragment's result_cell_color for the rest of the
                // method.
                BaseColor result_cell_color = MyFragment2.this.result_cell_color;
                int row = 0;
                BaseColor baseColor = new BaseColor(34, 194, 21);
                BaseColor baseColor2 = new BaseColor(255, 51, 51);
                Iterator<CategoriesBalanceItem> it = CategoriesBalanceItemList.iterator();
                double tot_m12 = 0.0d;
                double tot_m11 = 0.0d;
                double tot_m10 = 0.0d;
                double tot_m9 = 0.0d;
                double tot_m8 = 0.0d;
                double tot_m7 = 0.0d;
                double tot_m6 = 0.0d;
                double tot_m5 = 0.0d;
                double tot_m4 = 0.0d;
                double tot_m3 = 0.0d;
                double tot_m2 = 0.0d;
                double tot_m1 = 0.0d;
                double total_result = 0.0d;
                // negative amounts are printed in green, positive ones in red
                while (it.hasNext()) {
                    CategoriesBalanceItem categoriesBalanceItem = it.next();
                    // The totals add the signed values before any removeMines call, so positive
                    // and negative amounts cancel out. For example, JAN of -50 and +30 across two
                    // accounts gives tot_m1 = -20, which prints as 20 in green.
                    total_result += categoriesBalanceItem.getTotal_balance();
                    tot_m1 += categoriesBalanceItem.getJAN();
                    tot_m2 += categoriesBalanceItem.getFEB();
                    tot_m3 += categoriesBalanceItem.getMAR();
                    tot_m4 += categoriesBalanceItem.getAPR();
                    tot_m5 += categoriesBalanceItem.getMAY();
                    tot_m6 += categoriesBalanceItem.getJUN();
                    tot_m7 += categoriesBalanceItem.getJUL();
                    tot_m8 += categoriesBalanceItem.getAUG();
                    tot_m9 += categoriesBalanceItem.getSEP();
                    tot_m10 += categoriesBalanceItem.getOCT();
                    tot_m11 += categoriesBalanceItem.getNOV();
                    tot_m12 += categoriesBalanceItem.getDEC();
                    // The account name is left-aligned with 5 points of right padding. The
                    // amount cells below are centred.
                    tabledCols[row] = new PdfPCell(new Phrase(categoriesBalanceItem.getAccount_name(), f_resultCol_names));
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tabledCols[row].setPaddingRight(5.0f);
                    pdfPTable.addCell(tabledCols[row]);
                    // The colour comes from the sign of the raw value, but the text comes from
                    // removeMines. For month cells, only the colour tells a debit from a credit.
                    if (categoriesBalanceItem.getJAN() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJAN() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getFEB() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getFEB() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getMAR() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getMAR() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getAPR() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getAPR() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getMAY() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getMAY() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getJUN() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJUN() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getJUL() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJUL() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getAUG() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getAUG() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getSEP() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getSEP() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getOCT() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getOCT() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getNOV() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getNOV() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    if (categoriesBalanceItem.getDEC() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getDEC() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC())), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC())), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    // Unlike the month cells, the total balance is formatted without removeMines.
                    // The colour is still chosen from its sign.
                    if (categoriesBalanceItem.getTotal_balance() < 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(categoriesBalanceItem.getTotal_balance()), f_resultCol_green));
                    } else if (categoriesBalanceItem.getTotal_balance() > 0.0d) {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(categoriesBalanceItem.getTotal_balance()), f_resultCol_red));
                    } else {
                        tabledCols[row] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(categoriesBalanceItem.getTotal_balance()), f_resultCol));
                    }
                    tabledCols[row].setPaddingTop(4.0f);
                    tabledCols[row].setPaddingBottom(4.0f);
                    tabledCols[row].setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPTable.addCell(tabledCols[row]);
                    row++;
                }

                // The document opens only after the whole data table is built in memory.
                // Everything passed to document.add must come after this call and before close.
                document.open();
                Font dateF = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14.0f, Font.BOLD);
                dateF.setColor(BaseColor.BLUE);
                // Both branches add a one-cell, full-width caption above the table showing the
                // report's from and to dates.
                if (MyFragment2.this.rep_with_date) {

                    PdfPTable tabledMainHeader0 = new PdfPTable(1);
                    tabledMainHeader0.setWidthPercentage(100.0f);

                    float[] totalWidth0 = new float[]{1.0f};

                    // The single-column width array makes the date caption span the full page
                    // width.
                    tabledMainHeader0.setTotalWidth(totalWidth0);
                    tabledMainHeader0.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    PdfPCell[] tabledColsHeader0 = {new PdfPCell(new Phrase("من تاريخ: " + MyFragment2.this.rp_sdate + " - " + "إلى تاريخ: " + MyFragment2.this.rp_edate, dateF))};

                    tabledColsHeader0[0].setPaddingTop(10.0f);
                    tabledColsHeader0[0].setPaddingBottom(10.0f);
                    tabledColsHeader0[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tabledMainHeader0.addCell(tabledColsHeader0[0]);
                    document.add(tabledMainHeader0);
                } else {
                    // When no custom range is chosen, this writes the current year's bounds back
                    // into the fragment's rp_sdate and rp_edate. The fragment keeps these values
                    // after the task ends, while rep_with_date stays false.
                    MyFragment2.this.rp_sdate = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
                    MyFragment2.this.rp_edate =  Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
                    PdfPTable tabledMainHeader02 = new PdfPTable(1);
                    tabledMainHeader02.setWidthPercentage(100.0f);

                    float[] totalWidth02 = new float[]{1.0f};

                    tabledMainHeader02.setTotalWidth(totalWidth02);
                    tabledMainHeader02.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    PdfPCell[] tabledColsHeader02 = {new PdfPCell(new Phrase("من تاريخ: " + MyFragment2.this.rp_sdate + " - " + "إلى تاريخ: " + MyFragment2.this.rp_edate, dateF))};

                    tabledColsHeader02[0].setPaddingTop(10.0f);
                    tabledColsHeader02[0].setPaddingBottom(10.0f);
                    tabledColsHeader02[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tabledMainHeader02.addCell(tabledColsHeader02[0]);
                    document.add(tabledMainHeader02);


                }

                document.add(pdfPTable);
                Log.e("700990", "document.add(tableD)");
                Font f1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12.0f, Font.ITALIC, BaseColor.BLACK);
                PdfPTable tableTotals = new PdfPTable(14);
                tableTotals.setWidthPercentage(100.0f);
                tableTotals.setPaddingTop(50.0f);
                totalWidth = new float[]{70.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 134.0f};
                tableTotals.setTotalWidth(totalWidth);
                tableTotals.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableTotals.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableTotals.getDefaultCell().setPaddingTop(2.0f);
                tableTotals.getDefaultCell().setPaddingBottom(2.0f);
                PdfPCell[] totalCols = new PdfPCell[14];
                // A negative grand total is labelled with getCreditPhrase and a positive one with
                // getDebitPhrase. A zero total gets a fixed label with neither phrase.
                if (total_result < 0.0d) {
                    totalCols[0] = new PdfPCell(new Phrase("الرصيد الإجمالي - " + MyFragment2.this.getCreditPhrase(), f_headersCol));
                } else if (total_result > 0.0d) {
                    totalCols[0] = new PdfPCell(new Phrase("الرصيد الإجمالي - " + MyFragment2.this.getDebitPhrase(), f_headersCol));
                } else {
                    // This label is used only when total_result is exactly 0.0.
                    totalCols[0] = new PdfPCell(new Phrase("\u0627\u0644\u0631\u0635\u064a\u062f \u0627\u0644\u0625\u062c\u0645\u0640\u0627\u0644\u064a", f_headersCol));
                }
                totalCols[0].setPaddingTop(7.0f);
                totalCols[0].setPaddingBottom(7.0f);
                
                totalCols[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableTotals.addCell(totalCols[0]);
                if (tot_m1 < 0.0d) {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m1)), f_resultCol_green));
                } else if (tot_m1 > 0.0d) {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m1)), f_resultCol_red));
                } else {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m1)), f_resultCol));
                }
                totalCols[1].setPaddingTop(7.0f);
                totalCols[1].setPaddingBottom(7.0f);
                totalCols[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                // The month total cells use the result_cell_color copied earlier in this method
                // from the fragment's field.
                totalCols[1].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[1]);
                if (tot_m2 < 0.0d) {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m2)), f_resultCol_green));
                } else if (tot_m2 > 0.0d) {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m2)), f_resultCol_red));
                } else {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m2)), f_resultCol));
                }
                totalCols[2].setPaddingTop(7.0f);
                totalCols[2].setPaddingBottom(7.0f);
                totalCols[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[2].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[2]);
                if (tot_m3 < 0.0d) {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m3)), f_resultCol_green));
                } else if (tot_m3 > 0.0d) {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m3)), f_resultCol_red));
                } else {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m3)), f_resultCol));
                }
                totalCols[3].setPaddingTop(7.0f);
                totalCols[3].setPaddingBottom(7.0f);
                totalCols[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[3].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[3]);
                if (tot_m4 < 0.0d) {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m4)), f_resultCol_green));
                } else if (tot_m4 > 0.0d) {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m4)), f_resultCol_red));
                } else {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m4)), f_resultCol));
                }
                totalCols[4].setPaddingTop(7.0f);
                totalCols[4].setPaddingBottom(7.0f);
                totalCols[4].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[4].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[4]);
                if (tot_m5 < 0.0d) {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m5)), f_resultCol_green));
                } else if (tot_m5 > 0.0d) {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m5)), f_resultCol_red));
                } else {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m5)), f_resultCol));
                }
                totalCols[5].setPaddingTop(7.0f);
                totalCols[5].setPaddingBottom(7.0f);
                totalCols[5].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[5].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[5]);
                if (tot_m6 < 0.0d) {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m6)), f_resultCol_green));
                } else if (tot_m6 > 0.0d) {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m6)), f_resultCol_red));
                } else {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m6)), f_resultCol));
                }
                totalCols[6].setPaddingTop(7.0f);
                totalCols[6].setPaddingBottom(7.0f);
                totalCols[6].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[6].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[6]);
                if (tot_m7 < 0.0d) {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m7)), f_resultCol_green));
                } else if (tot_m7 > 0.0d) {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m7)), f_resultCol_red));
                } else {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m7)), f_resultCol));
                }
                totalCols[7].setPaddingTop(7.0f);
                totalCols[7].setPaddingBottom(7.0f);
                totalCols[7].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[7].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[7]);
                if (tot_m8 < 0.0d) {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m8)), f_resultCol_green));
                } else if (tot_m8 > 0.0d) {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m8)), f_resultCol_red));
                } else {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m8)), f_resultCol));
                }
                totalCols[8].setPaddingTop(7.0f);
                totalCols[8].setPaddingBottom(7.0f);
                totalCols[8].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[8].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[8]);
                if (tot_m9 < 0.0d) {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m9)), f_resultCol_green));
                } else if (tot_m9 > 0.0d) {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m9)), f_resultCol_red));
                } else {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m9)), f_resultCol));
                }
                totalCols[9].setPaddingTop(7.0f);
                totalCols[9].setPaddingBottom(7.0f);
                totalCols[9].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[9].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[9]);
                if (tot_m10 < 0.0d) {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m10)), f_resultCol_green));
                } else if (tot_m10 > 0.0d) {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m10)), f_resultCol_red));
                } else {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m10)), f_resultCol));
                }
                totalCols[10].setPaddingTop(7.0f);
                totalCols[10].setPaddingBottom(7.0f);
                totalCols[10].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[10].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[10]);
                if (tot_m11 < 0.0d) {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m11)), f_resultCol_green));
                } else if (tot_m11 > 0.0d) {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m11)), f_resultCol_red));
                } else {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m11)), f_resultCol));
                }
                totalCols[11].setPaddingTop(7.0f);
                totalCols[11].setPaddingBottom(7.0f);
                totalCols[11].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[11].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[11]);
                if (tot_m12 < 0.0d) {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m12)), f_resultCol_green));
                } else if (tot_m12 > 0.0d) {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m12)), f_resultCol_red));
                } else {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(tot_m12)), f_resultCol));
                }
                totalCols[12].setPaddingTop(7.0f);
                totalCols[12].setPaddingBottom(7.0f);
                totalCols[12].setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCols[12].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[12]);
                // The currency name is appended to the grand total only when the currency setting
                // is on. The font comes from the fragment's f_total_m, so that field must be set
                // before the task runs.
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    totalCols[13] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(total_result)) + " " + cccurency_name, MyFragment2.this.f_total_m));
                } else {
                    totalCols[13] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(MyFragment2.this.removeMines(total_result)), MyFragment2.this.f_total_m));
                }
                // A zero grand total gets no background colour. Only a negative total
                // (total_b_green) or a positive one (total_b_red) is filled.
                if (total_result < 0.0d) {
                    totalCols[13].setBackgroundColor(MyFragment2.this.total_b_green);
                } else if (total_result > 0.0d) {
                    totalCols[13].setBackgroundColor(MyFragment2.this.total_b_red);
                }
                totalCols[13].setPaddingTop(7.0f);
                totalCols[13].setPaddingBottom(7.0f);
                totalCols[13].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableTotals.addCell(totalCols[13]);
                document.add(tableTotals);
                // Closing finishes writing the PDF to fl. Anything added after this point does not
                // appear in the file.
                document.close();
            } catch (Exception e1) {
                Log.d("xxxxxxx", "" + e1.getMessage());
                fl = null;
                progress.dismiss();
            }
            // The result is always null. The written file's location is kept in fl, null on a failure.
            return null;
        }


        @Override
        protected void onPostExecute(String out) {
            super.onPostExecute(out);


            try {
                if (fl.exists()) {
                    Log.e("700990", "file found");
                }
                File fl = this.fl;

                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Log.e("700990", "bbbbbbbb2");
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }

                } else {
                    // share option clicked


                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(uri);
                }


            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception ex) {
                Log.e("700990", "Excep2:" + ex.getMessage());
                progress.dismiss();
            }


            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cleared so a run never sees a file left over from an earlier run.
            fl = null;

            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


            // A value of 0 marks the start; any other value is logged as the loop position.
            Log.e("700990", (values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]);
        }

        @Override
        protected void onCancelled() {

        }
    }


    // monthly report in pdf file
    /**
     * Builds the monthly PDF off the main thread, then opens or shares it in onPostExecute.
     */
    private class PostTaskMonthlyPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;

        @Override
        protected String doInBackground(String... params) {

            String postTaskType = params[0];

            Log.e("700990785", "PostTask2 is Running");

            try {


                Font f_green = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                f_green.setColor(16, 135, 7);

                Font f_red = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                f_red.setColor(183, 12, 10);

                FinalHeaderFooterPageEvent event;

                // The currency name is part of the header title only when the currency setting is
                // on.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    event = new FinalHeaderFooterPageEvent("إجمالي المبالغ شهرياً - " + catName + " - " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
                } else {
                    event = new FinalHeaderFooterPageEvent("إجمالي المبالغ شهرياً - " + catName);
                }

                // The top margin is the page event's table height plus 20 points, so the body
                // starts below the header the event draws. This is why the event must be built
                // before the Document.
                Document document = new Document(PageSize.A4, 36, 36, event.getTableHeight() + 20, 60);


                //design of pdf start
                File pdfFolder3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER);
                // mkdirs also creates missing parent folders. Its result is not checked.
                if (!pdfFolder3.exists()) {
                    pdfFolder3.mkdirs();
                }
                File pdfFolder = pdfFolder3;
                String pdfPath = pdfFolder + "";

                Log.d("PDFCreator", "PDF Path: " + pdfPath);
                // The file name is the sanitized category name plus a fixed suffix, and also the
                // currency name when the currency setting is on. The same category therefore
                // reuses the same path, and FileOutputStream truncates the earlier file.
                String cat_name_cleaned = sanitizeFilename(catName);
                cat_name_cleaned = SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())
                        ? cat_name_cleaned + " - إجمالي المبالغ شهرياً-" + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME) : cat_name_cleaned + " - إجمالي المبالغ شهرياً";
                File file = new File(pdfPath + "/" + cat_name_cleaned + ".pdf");

                fl = file;
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);

                // The page event must be set before document.open() so the header also appears on
                // the first page.
                writer.setPageEvent(event);


                Font f_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.BOLDITALIC);
                f_title.setColor(BaseColor.BLUE);

                Font f_details = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12);
                f_details.setColor(BaseColor.BLACK);

                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100);
                table.setPaddingTop(50);
                // The widths add up to 523 points (150+95+140+138). That matches A4's 595-point
                // width minus the 36-point left and right margins. With setLockedWidth(true), this
                // absolute total overrides the 100% width percentage.
                table.setTotalWidth(new float[]{
                        150, 95, 140,
                        138  // Cell widths
                });
                table.setLockedWidth(true);
                // Columns are laid out right to left, so the first cell added (the month) sits at
                // the right edge.
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2f);
                table.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells = new PdfPCell[4];

                //for header

                cells[0] = new PdfPCell(new Phrase("الشهـــر", f_title));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase("المبـلغ", f_title));
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase("نوع الحساب", f_title));
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase("الرصـــيد", f_title));
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[3]);


                // The first row (the gray column titles) is repeated at the top of every page the
                // table spans.
                table.setHeaderRows(1);
                table.setWidthPercentage(100);


                // Eight query variants, chosen by three inputs: whether searchText is non-empty,
                // the currency setting (which adds the currency id argument), and rep_with_date
                // (which adds the rp_sdate/rp_edate range).
                ArrayList<AccountItem> accountItemArray = new ArrayList<AccountItem>();

                //check if search to query from db for search text
                if (searchText != null && searchText.length() > 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);
                        }
                    } else {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, searchText);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, searchText);
                        }
                    }

                } else {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));

                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                        }
                    } else {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate);
                        }
                    }
                }


                cells = new PdfPCell[accountItemArray.size() + 1];

                int i = 0;
                double total = 0;


                //check sorting value
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    // This reversal is the only reordering. DATE_DEC flips whatever order the
                    // query returned, and any other order type keeps it as is.
                    Collections.reverse(accountItemArray);
                }


                for (AccountItem accountItem : accountItemArray) {

                    final String account_title = accountItem.getAccount_name();
                    final double amount = accountItem.getAmount();
                    // The total sums signed amounts, so negative entries offset positive ones. The
                    // total row is derived from this sum, not from the balance column.
                    total += amount;

                    int creditDebit = 0;


                    if (accountItem.getAmount() < 0) {
                        creditDebit = -1;
                    } else if (accountItem.getAmount() == 0) {
                        creditDebit = 0;
                    } else if (accountItem.getAmount() > 0) {
                        creditDebit = 1;
                    }

                    final double tempAmount = accountItem.getAmount();
                    String r_image = removeSicentificNumberFormat(removeMines(amount));
                    final String details = accountItem.getDetails();


                    // cells[i] is reused for all four cells of row i. Each PdfPCell is added to
                    // the table before the slot is overwritten.
                    cells[i] = new PdfPCell(new Phrase(accountItem.getMonth_year(), f_details));
                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cells[i].setPaddingRight(5f);
                    table.addCell(cells[i]);

                    cells[i] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(amount)), f_details));
                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table.addCell(cells[i]);


                    // The account type follows the sign of the amount. Negative gives the credit
                    // phrase; zero or positive gives the debit phrase.
                    if (accountItem.getAmount() < 0) {
                        cells[i] = new PdfPCell(new Phrase(getCreditPhrase(), f_details));
                    } else {
                        cells[i] = new PdfPCell(new Phrase(getDebitPhrase(), f_details));

                    }


                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table.addCell(cells[i]);


                    // Negative balances use f_green (RGB 16,135,7), positive ones use f_red (RGB
                    // 183,12,10), and a zero balance uses the plain black detail font.
                    if (accountItem.getBalance() < 0) {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_green));

                    } else if (accountItem.getBalance() > 0) {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_red));

                    } else {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_details));
                    }

                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells[i]);


                    i++;
                }


                //start write to pdf
                document.open();


                Font f_head_report = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14, Font.BOLD);
                f_head_report.setColor(BaseColor.BLUE);


                // The date-range line is added above the table only for date-limited reports.
                if (rep_with_date) {

                    PdfPTable header_table = new PdfPTable(1);
                    header_table.setWidthPercentage(100);
                    // The single width of 1 is relative. With a 100% width percentage and no
                    // locked width, this one column spans the page.
                    header_table.setTotalWidth(new float[]{
                            1   // Cell widths
                    });
                    header_table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                    PdfPCell headerTCell2 = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, f_head_report));
                    headerTCell2.setPaddingTop(10f);
                    headerTCell2.setPaddingBottom(10f);
                    headerTCell2.setHorizontalAlignment(Element.ALIGN_CENTER);


                    header_table.addCell(headerTCell2);

                    document.add(header_table);
                }


                //add the table to pdf

                document.add(table);


                FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.ITALIC, BaseColor.BLACK);

                PdfPCell bottomCell = new PdfPCell();
                bottomCell.setBorder(Rectangle.NO_BORDER);
                bottomCell.setPaddingBottom(15f);
                bottomCell.setPaddingRight(10f);


                String totalTitle = "";
                double calculatedTotal = 0;


                // A negative total is shown as its magnitude with the credit phrase. For example,
                // a total of -250 prints 250 under "الرصيد الإجمالي - " plus the credit phrase. A
                // zero total gets the bare title.
                if (total < 0) {

                    calculatedTotal = -1 * total;
                    totalTitle = "الرصيد الإجمالي - " + getCreditPhrase();

                } else if (total > 0) {

                    calculatedTotal = total;
                    totalTitle = "الرصيد الإجمالي - " + getDebitPhrase();

                } else {
                    calculatedTotal = total;
                    totalTitle = "الرصيد الإجمالـي";
                }


                // This totals table repeats the main table's widths and run direction so its cells
                // line up under the report columns. The total title falls under the month column
                // and the amount under the amount column.
                table = new PdfPTable(4);
                table.setWidthPercentage(100);
                table.setPaddingTop(50);
                table.setWidthPercentage(100);
                table.setTotalWidth(new float[]{
                        150, 95, 140,
                        138  // Cell widths
                });
                table.setLockedWidth(true);
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2f);
                table.getDefaultCell().setPaddingBottom(2f);

                cells = new PdfPCell[4];


                cells[0] = new PdfPCell(new Phrase(totalTitle, f_title));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cells[0]);


                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    // When the currency setting is on, the currency name from the fragment
                    // arguments follows the amount, matching the header title and file name.
                    cells[1] = new PdfPCell(new Phrase(getFormatedNumber(calculatedTotal) + " " + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME), f_total));
                } else {
                    cells[1] = new PdfPCell(new Phrase(getFormatedNumber(calculatedTotal), f_total));
                }


                // A negative total gets total_b_green as its background, a positive one gets
                // total_b_red, and zero keeps no background.
                if (total < 0) {
                    cells[1].setBackgroundColor(total_b_green);
                } else if (total > 0) {
                    cells[1].setBackgroundColor(total_b_red);
                }

                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cells[1]);


                // PdfPTable only renders complete rows. The two empty, borderless cells fill out
                // the 4-column row so the title and amount are actually written.
                cells[2] = new PdfPCell(new Phrase(""));
                cells[2].setBorder(Rectangle.NO_BORDER);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase(""));
                cells[3].setBorder(Rectangle.NO_BORDER);
                table.addCell(cells[3]);


                //add table to body doc
                document.add(table);


                // Closing the document finishes the PDF and closes the writer's output stream.
                // Only after this is the file complete for the viewer or share step.
                document.close();


            } catch (Exception ex) {
                Log.d("xxxxxxx", "" + ex.getMessage());
                fl = null;
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String out) {
            super.onPostExecute(out);


            try {

                if (fl.exists()) {
                    Log.e("700990", "file found");
                }


                File fl = this.fl;

                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(uri, "application/pdf");
                    // setFlags replaces any existing flags, then NO_HISTORY is added. The read
                    // grant lets the receiving app open the content Uri.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first avoids ActivityNotFoundException and shows a
                    // toast instead when no PDF viewer is installed.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }

                } else {
                    // share option clicked
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(uri);
                }


            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception ex) {
                Log.e("700990", "Excep2:" + ex.getMessage());
                progress.dismiss();
            }


            progress.dismiss();


        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            fl =null;
            progress=new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785","PostTask2 onPreExecute ");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if(values[0]==0){

                Log.e("700990"," while Asyn is started");
            }else{
                Log.e("700990","foreach is started: "+values[0]);
            }
        }




    }



    // background task to build the totals pdf report, then open or share it
    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl =null;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            fl =null;
            progress=new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute or the failure
            // path dismisses it.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785","PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... params) {

            String data = params[0];

            Font f1;
            FinalHeaderFooterPageEvent ev ;
            Log.e("700990785","PostTask2 is Running");
            try {

                // start generate pdf
                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {

                    ev = new FinalHeaderFooterPageEvent("إجمالي المبالـغ - " + catName +" - "+getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME));
                }else{

                    ev = new FinalHeaderFooterPageEvent("إجمالي المبالـغ - " + catName);
                }

                // The top margin is 20 points plus the height of the header table that the page
                // event draws, so body content starts below that header on every page. The event
                // therefore has to be built before the document.
                Document document = new Document(PageSize.A4, 36, 36, 20+ev.getTableHeight(),60);

                // The app folder under external storage is created on first use.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ Constants.APP_FOLDER;
                File dir = new File(path);
                if(!dir.exists())
                    dir.mkdirs();

                Log.d("PDFCreator", "PDF Path: " + path);
                String filename="";
                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    filename = sanitizeFilename(catName)  + "-تقرير إجمالي-" + getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME);

                }else{
                    filename = sanitizeFilename(catName)  + "-تقرير إجمالي";
                    }
                // The same category (and currency) always produces the same file name, so an
                // earlier report is overwritten.
                fl = new File(dir + "/" + filename + ".pdf");


                OutputStream file = new FileOutputStream(fl.getAbsolutePath());



                PdfWriter writer = PdfWriter.getInstance(document, file);
                // The page event must be registered before document.open() so the header is drawn
                // on the first page too.
                writer.setPageEvent(ev);

                f1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15.0f, Font.BOLDITALIC);
                f1.setColor(BaseColor.BLUE);
                Font f2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12.0f);
                f2.setColor(BaseColor.BLACK);

                // create table and set width
                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100.0f);

                table.setPaddingTop(50.0f);

                // The locked widths add up to 523 points (100+100+143+180). That is the A4 width
                // of 595 points minus the two 36-point side margins, so the table fills the text
                // area exactly and the percentage width has no effect.
                table.setTotalWidth(new float[]{100.0f, 100.0f, 143.0f, 180.0f});


                table.setLockedWidth(true);

                // Arabic text is only shaped and laid out right to left inside the table when the
                // run direction is RTL. The fonts above are also loaded with IDENTITY_H and
                // embedded so the Arabic glyphs end up in the file.
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2);
                table.getDefaultCell().setPaddingBottom(2);


                // set table header cell
                PdfPCell[] cells = new PdfPCell[4];

                cells[0] = new PdfPCell(new Phrase("اسم الحساب", f1));
                cells[0].setPaddingTop(7.0f);
                cells[0].setPaddingBottom(7.0f);
                cells[0].setHorizontalAlignment(cells[0].ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase("الرصيد", f1));
                cells[1].setPaddingTop(7.0f);
                cells[1].setPaddingBottom(7.0f);
                cells[1].setHorizontalAlignment(cells[1].ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase("نوع الحساب", f1));
                cells[2].setPaddingTop(7.0f);
                cells[2].setPaddingBottom(7.0f);

                cells[2].setHorizontalAlignment(cells[2].ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);


                cells[3] = new PdfPCell(new Phrase("التاريخ", f1));
                cells[3].setPaddingTop(7.0f);
                cells[3].setPaddingBottom(7.0f);
                cells[3].setHorizontalAlignment(cells[3].ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);

                table.addCell(cells[3]);

                // The first row is repeated at the top of every page the table spans.
                table.setHeaderRows(1);

                table.setWidthPercentage(100.0f);






                ArrayList<AccountItem> trList=new ArrayList<>();
                // A null or empty search text selects the unfiltered queries. The currency setting
                // adds the currency ID from the fragment arguments to each query, and
                // rep_with_date limits rows and totals to rp_sdate..rp_edate. In every branch the
                // list and the summary use the same filters.
                if(searchText!=null&& searchText.length()>0){

                    if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category_withSearch2(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);
                        }else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText);
                            trList = mysqlHelper.getAccountsList_Category_withSeacrh2(catNo,rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));

                        }
                    }else{
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, searchText);
                        }else{
                            trList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, rp_sdate, rp_edate, searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate, searchText);

                        }

                    }

                }else {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if(!rep_with_date) {

                            trList = mysqlHelper.getAccountsList_Category2(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                        }else{
                            trList = mysqlHelper.getAccountsList_Category2(catNo,rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID), ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo,rp_sdate, rp_edate, getArguments().getInt(EXTRA_MESSAGE_CURRENCY_ID));
                        }

                    } else {
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category4(catNo, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo);
                        }else{

                            trList = mysqlHelper.getAccountsList_Category4(catNo,rp_sdate, rp_edate, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo,rp_sdate, rp_edate);
                        }
                    }
                }





                // i counts only the rows actually written, so with skipped accounts it stays at or
                // below trList.size(). Each slot is reused for the four cells of one row.
                PdfPCell[] tabCells = new PdfPCell[trList.size() + 1];
                int i = 0;
                // one row per account with a non-zero balance
                for (AccountItem item : trList) {


                    String accountName = item.getAccount_name();
                    double balance=item.getBalance();

                    // Accounts with a zero balance are left out of the report. Negative balances
                    // are printed as their absolute value.
                    if(balance==0) {
                        continue;
                    }else if(balance<0){
                        balance=balance*-1;
                    }

                    String balance_str = removeSicentificNumberFormat(balance);

                    String details = item.getDetails();


                    tabCells[i] = new PdfPCell(new Phrase(accountName, f2));

                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);
                    tabCells[i].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tabCells[i].setPaddingRight(5);
                    table.addCell(tabCells[i]);

                    tabCells[i] = new PdfPCell(new Phrase(getFormatedNumber(balance), f2));


                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);
                    tabCells[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table.addCell(tabCells[i]);


                    // The label comes from the original signed balance, not the absolute value
                    // printed beside it: negative means credit, positive means debit.
                    if (item.getBalance() < 0) {
                        tabCells[i] = new PdfPCell(new Phrase(getCreditPhrase(), f2));

                    } else {
                        tabCells[i] = new PdfPCell(new Phrase(getDebitPhrase(), f2));

                    }
                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);


                    tabCells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(tabCells[i]);


                    // getTrans_date() must not return null. Otherwise indexOf throws and the catch
                    // below abandons the whole report.
                    int ind = item.getTrans_date().indexOf(' ');
                    tabCells[i] = new PdfPCell(new Phrase(getFormatedDate_short2(item.getTrans_date()), f2));


                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);


                    tabCells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(tabCells[i]);

                    i++;
                }



                // write the document to the file
                document.open();



                // add date range header
                Font f0 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14.0f, Font.BOLD);
                f0.setColor(BaseColor.BLUE);
                // The date range band is only added for dated reports and goes above the table.
                // Its width array is not locked, so it still spans the full width.
                if(rep_with_date) {
                    PdfPTable my_t = new PdfPTable(1);
                    my_t.setWidthPercentage(100.0f);

                    PdfPCell[] my_t_cells = new PdfPCell[1];
                    my_t.setTotalWidth(new float[]{1});
                    my_t.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    my_t_cells[0] = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, f0));
                    my_t_cells[0].setPaddingTop(10);
                    my_t_cells[0].setPaddingBottom(10);
                    my_t_cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    my_t.addCell(my_t_cells[0]);

                    document.add(my_t);
                }


                document.add(table);


                // start add total to footer
                double rp_total=rp_balance.getCredit()+rp_balance.getDebit();
                double total_abs = rp_total;
                String total_type;

                if(rp_total<0)
                {
                    total_abs = -1*rp_total;
                    total_type="الرصيد الإجمالي - "+getCreditPhrase();
                }
                else if(rp_total>0) {
                    total_type = "الرصيد الإجمالي - " + getDebitPhrase();
                }
                else{
                    total_type="الرصيد الإجمالي";
                }

                PdfPTable footerTable = new PdfPTable(4);
                footerTable.setWidthPercentage(100.0f);

                footerTable.setPaddingTop(50.0f);

                footerTable.setWidthPercentage(100.0f);

                // Same widths, lock and direction as the main table, so the total lines up under
                // its columns.
                footerTable.setTotalWidth(new float[]{100.0f, 100.0f, 143.0f, 180.0f});


                footerTable.setLockedWidth(true);

                footerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



                footerTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                footerTable.getDefaultCell().setPaddingTop(2);
                footerTable.getDefaultCell().setPaddingBottom(2);





                // set table footer cells

                PdfPCell[] footerCells = new PdfPCell[4];
                footerCells[0] = new PdfPCell(new Phrase(total_type, f1));
                footerCells[0].setPaddingTop(7.0f);
                footerCells[0].setPaddingBottom(7.0f);
                footerCells[0].setHorizontalAlignment(footerCells[0].ALIGN_CENTER);

                footerTable.addCell(footerCells[0]);



                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    footerCells[1] = new PdfPCell(new Phrase(getFormatedNumber(total_abs) +" "+getArguments().getString(EXTRA_MESSAGE_CURRENCY_NAME), f_total));
                }else{
                    footerCells[1] = new PdfPCell(new Phrase(getFormatedNumber(total_abs), f_total));

                }


                if(rp_total<0){
                    footerCells[1].setBackgroundColor(total_b_green);
                }
                else if(rp_total>0) {
                    footerCells[1].setBackgroundColor(total_b_red);
                }
                footerCells[1].setPaddingTop(7.0f);
                footerCells[1].setPaddingBottom(7.0f);
                footerCells[1].setHorizontalAlignment(footerCells[1].ALIGN_CENTER);


                footerTable.addCell(footerCells[1]);

                footerCells[2] = new PdfPCell(new Phrase(""));
                footerCells[2].setBorder(Rectangle.NO_BORDER);
                footerTable.addCell(footerCells[2]);

                footerCells[3] = new PdfPCell(new Phrase(""));
                footerCells[3].setBorder(Rectangle.NO_BORDER);
                footerTable.addCell(footerCells[3]);


                //start add the table to document
                document.add(footerTable);



                // end total



                document.close();




            }catch (Exception ex){
                Log.d("xxxxxxx",""+ex.getMessage());
                fl = null;
                progress.dismiss();

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if(values[0]==0){

                Log.e("700990"," while Asyn is started");
            }else{
                Log.e("700990","foreach is started: "+values[0]);
            }
        }

        @Override
        protected void onCancelled() {


        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{
                //is the file exist or not
                if(fl.exists()){
                    Log.e("700990","file found");
                }
                File file = fl;
                // export_pdf_type 1 opens the report in a PDF viewer. Any other value shares it.
                if(export_pdf_type==1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri apkURI;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        apkURI = Uri.fromFile(file);
                    } else {
                        apkURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);

                    }
                    intent.setDataAndType(apkURI, "application/pdf");
                    // The viewer is not kept in the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The receiving app needs this grant to read the content URI.
                    intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first avoids ActivityNotFoundException and shows a
                    // message instead.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                }else{
                    Uri apkURI;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        apkURI = Uri.fromFile(file);
                    } else {
                        apkURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);

                    }



                    shareReport(apkURI);

                }

            } catch (ActivityNotFoundException e ) {
                Log.e("700990","Excep:"+e.getMessage());
                progress.dismiss();

            } catch (Exception e ) {
                Log.e("700990","Excep2:"+e.getMessage());
                progress.dismiss();
            }
            progress.dismiss();

        }
    }








    /**
     * Draws the report header and a "Page N of M" footer on every page. Register it on the writer
     * before the document is opened, so that onOpenDocument runs and creates the template the
     * footer uses.
     */
    public class HeaderFooterPageEvent_category2 extends PdfPageEventHelper {
        /**
         * The template with the total number of pages.
         */
        private PdfTemplate pageNumberTemplate;
        Document doc_;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private Image total;

        /**
         * We create the template for the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 template is placed in each footer now and filled only when the document
            // closes, because the total page count is not known before then.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            doc_ = document;
            try {
                total = Image.getInstance(pageNumberTemplate);
                // Marks the page count as an artifact, so tagged-PDF readers treat it as page
                // furniture rather than content.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * We create the header and the footer.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fill the pagenumber template with the total number of pages.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            // Runs once, after the last page, so the number drawn into the shared template is the
            // final page count, and every footer that placed the template shows it. The text is
            // right-aligned at x = digits * 5; for example, 12 pages gives 2 digits and x = 10,
            // inside the 30-wide template.
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)), totalWidth,
                    6f, 0);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable table_logo = new PdfPTable(3);
            try {
                // The four contact fields and logo_path are read after this call, on every page.
                setDefaultReportData();
                int[] width_table_logo = {1, 1, 1};
                table_logo.setWidths(width_table_logo);
                float h = doc_.getPageSize().getHeight();
                float w = doc_.getPageSize().getWidth();

                // Usable width between the margins. For example, a page width of 842 with margins
                // of 36 and 36 gives 770, split into three equal columns.
                table_logo.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));

                table_logo.getDefaultCell().setFixedHeight(40);
                table_logo.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table_logo.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left table: the first cell added, the contact details, ends up in the
                // rightmost column and the logo in the leftmost.
                table_logo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

             /* Here Is Part_1
                    basic information*/
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cellBasicinfo = new PdfPCell();
                cellBasicinfo.setPaddingBottom(15f);
                cellBasicinfo.setPaddingLeft(10f);
                cellBasicinfo.setBorder(Rectangle.BOTTOM);
                cellBasicinfo.setBorderColor(BaseColor.LIGHT_GRAY);
              /* empty entries are skipped and replaced by blank lines at the end */
                List<String> listBasicinfo = new ArrayList<String>();
                listBasicinfo.add(c_name);
                listBasicinfo.add(c_address);
                listBasicinfo.add(c_mobile);
                listBasicinfo.add(c_email);
                int x = 0;
                for (String s : listBasicinfo) {
                    // Each field must be non-null, because trim() is called on it. A blank or
                    // whitespace-only field is counted in x instead of printed.
                    if (s.trim().length() != 0)
                        cellBasicinfo.addElement(new Phrase(s, font));
                    else
                        x++;
                }
                // Pads the cell back to four lines so its height does not depend on how many
                // fields are filled. With the address and email blank, name and mobile come first
                // and two blank lines follow.
                if (x > 0) {
                    for (int i = 0; i < x; i++) {
                        cellBasicinfo.addElement(new Phrase("  ", font));
                    }
                }
                cellBasicinfo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table_logo.addCell(cellBasicinfo);
             /* Here Is Part_2
                    title*/
                PdfPCell cellTitle = new PdfPCell();
                cellTitle.setPaddingBottom(15f);
                cellTitle.setBorder(Rectangle.BOTTOM);
                cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellTitle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font fontTitle = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph pa = new Paragraph("إجمالـي التـصنـيفـات", fontTitle);
                pa.setAlignment(Paragraph.ALIGN_CENTER);
                cellTitle.addElement(pa);
                table_logo.addCell(cellTitle);
             /* Here Is Part_3
            * image
            * */
                PdfPCell cellimage = null;
                PdfPTable innerTable_logo = new PdfPTable(1);
                Image image = null;
                // logo_path must be non-null. A missing file falls back to the bundled
                // img/myimg.png, while an existing but unreadable one goes through the try branch
                // below.
                if (new File(logo_path).exists()) {
                    // a logo that cannot be read leaves the image cell empty
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        // Re-encoding to PNG gives iText a byte format it can read whatever the
                        // source image was. The quality value of 100 has no effect on lossless
                        // PNG.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        image = Image.getInstance(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // An IOException while opening the asset skips the rest of the header for this
                    // page, since the catch below is reached before writeSelectedRows.
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    image = Image.getInstance(bytes.toByteArray());
                }
                // Passing true scales the image to fit the cell.
                cellimage = new PdfPCell(image, true);
                cellimage.setPadding(10f);
                cellimage.setBorder(Rectangle.NO_BORDER);
                innerTable_logo.addCell(cellimage);
                // The nested table is added via addCell, so it takes the default cell settings: a
                // fixed height of 40 and the light gray bottom border.
                table_logo.addCell(innerTable_logo);
                // Absolute position, redrawn on every page: the table's top edge sits at y 580 and
                // its left edge at x 34. writeSelectedRows needs the total width set above, and
                // rows 0 to -1 means all rows.
                table_logo.writeSelectedRows(0, -1, 34, 580,
                        writer.getDirectContent());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                // Page events cannot throw checked exceptions, so a DocumentException is wrapped
                // in the unchecked ExceptionConverter, which ends document generation.
                throw new ExceptionConverter(e);
            }
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                float w = doc_.getPageSize().getWidth();
                float l = doc_.leftMargin();
                float r = doc_.rightMargin();
                footer.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));
                footer.setWidths(new int[]{10, 10, 10});

                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontFooter = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10, Font.UNDERLINE);
                Paragraph pa_footer = new Paragraph(getResources().getString(R.string.app_rp_title), fontFooter);
                PdfPTable paragraph = new PdfPTable(1);
                int[] width_paragraph = {1};
                paragraph.setWidths(width_paragraph);
                paragraph.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell cellparagraph = new PdfPCell();
                cellparagraph.setBorder(Rectangle.NO_BORDER);
                cellparagraph.setBorderColor(BaseColor.LIGHT_GRAY);
                // The footer title is forced left-to-right and left-aligned, unlike the
                // right-to-left header.
                cellparagraph.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                cellparagraph.addElement(pa_footer);
                cellparagraph.setHorizontalAlignment(Element.ALIGN_LEFT);
                paragraph.addCell(cellparagraph);
                footer.addCell(paragraph);

                PdfPTable firsttable = new PdfPTable(2);
                int[] w_firsttable = {10, 10};
                firsttable.setWidths(w_firsttable);
                firsttable.getDefaultCell().setFixedHeight(40);
                firsttable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell cellOfFirtstable = new PdfPCell();
                cellOfFirtstable.setBorder(Rectangle.NO_BORDER);
                Paragraph currentpage_pa = new Paragraph(new Phrase(String.format("Page %d of",
                        writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                currentpage_pa.setAlignment(Paragraph.ALIGN_RIGHT);
                cellOfFirtstable.addElement(currentpage_pa);
                firsttable.addCell(cellOfFirtstable);

                // Holds the shared template image. It stays blank while pages are written and
                // shows the total after onCloseDocument. Padding 3.85 lines it up with the "Page N
                // of" text in the cell before it.
                PdfPCell cellFooter = new PdfPCell(total);
                cellFooter.setPaddingTop(3.85f);
                cellFooter.setBorder(Rectangle.NO_BORDER);
                cellFooter.setBorderColor(BaseColor.LIGHT_GRAY);
                firsttable.addCell(cellFooter);
                footer.addCell(firsttable);

                PdfPCell datecell = new PdfPCell();
                datecell.setBorder(Rectangle.TOP);
                datecell.setPaddingTop(4.1f);
                datecell.setBorderColor(BaseColor.LIGHT_GRAY);
                // date is set when this event object is created, so every page shows the same day,
                // formatted as a two-digit day, a two-digit month and a four-digit year.
                Paragraph datepa = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                datepa.setAlignment(Paragraph.ALIGN_RIGHT);
                datecell.addElement(datepa);
                footer.addCell(datecell);

                PdfContentByte canvas = writer.getDirectContent();
                // Opens the artifact sequence that the endMarkedContentSequence call below closes;
                // the two calls must stay paired.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The footer's top edge sits at y 50. This call must stay between the begin and
                // end of the marked sequence so the whole footer is tagged as an artifact.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }

    /**
     * Same header and footer as HeaderFooterPageEvent_category2, except that the title adds
     * catName and the currency name passed to the constructor.
     */
    public class HeaderFooterPageEvent_category3 extends PdfPageEventHelper {
        /**
         * The template with the total number of pages.
         */
        private PdfTemplate pageNumberTemplate;
        Document doc_;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private Image total;
        String cat_currency_name = "";

        public HeaderFooterPageEvent_category3(String cat_currency_name) {
            super();
            this.cat_currency_name = cat_currency_name;
        }

        /**
         * Leaves cat_currency_name empty, so the title ends with " - ".
         */
        public HeaderFooterPageEvent_category3() {
            super();
        }

        /**
         * We create the template for the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Same template rule as in the other event class: the template is filled only in
            // onCloseDocument.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            doc_ = document;
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * We create the header and the footer.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fill the pagenumber template with the total number of pages.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)), totalWidth,
                    6f, 0);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable table_logo = new PdfPTable(3);
            try {
                // As in the other header, the contact fields and logo_path are read after this
                // call.
                setDefaultReportData();
                int[] width_table_logo = {1, 1, 1};
                table_logo.setWidths(width_table_logo);
                float h = doc_.getPageSize().getHeight();
                float w = doc_.getPageSize().getWidth();

                table_logo.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));

                table_logo.getDefaultCell().setFixedHeight(40);
                table_logo.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table_logo.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                table_logo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

             /* Here Is Part_1
                    basic information*/
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cellBasicinfo = new PdfPCell();
                cellBasicinfo.setPaddingBottom(15f);
                cellBasicinfo.setPaddingLeft(10f);
                cellBasicinfo.setBorder(Rectangle.BOTTOM);
                cellBasicinfo.setBorderColor(BaseColor.LIGHT_GRAY);
              /* empty entries are skipped and replaced by blank lines at the end */
                List<String> listBasicinfo = new ArrayList<String>();
                listBasicinfo.add(c_name);
                listBasicinfo.add(c_address);
                listBasicinfo.add(c_mobile);
                listBasicinfo.add(c_email);
                int x = 0;
                for (String s : listBasicinfo) {
                    // Each field must be non-null; blank ones are counted in x and replaced by
                    // blank lines below, keeping the cell at four lines.
                    if (s.trim().length() != 0)
                        cellBasicinfo.addElement(new Phrase(s, font));
                    else
                        x++;
                }
                if (x > 0) {
                    for (int i = 0; i < x; i++) {
                        cellBasicinfo.addElement(new Phrase("  ", font));
                    }
                }
                cellBasicinfo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table_logo.addCell(cellBasicinfo);
             /* Here Is Part_2
                    title*/
                PdfPCell cellTitle = new PdfPCell();
                cellTitle.setPaddingBottom(15f);
                cellTitle.setBorder(Rectangle.BOTTOM);
                cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellTitle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font fontTitle = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15, Font.UNDERLINE, BaseColor.BLUE);
                // catName and cat_currency_name are concatenated as they are; a null value appears
                // as the text "null".
                Paragraph pa = new Paragraph("تفصيلي المبالغ شهرياً - " + catName + " - " + cat_currency_name, fontTitle);
                pa.setAlignment(Paragraph.ALIGN_CENTER);
                cellTitle.addElement(pa);
                table_logo.addCell(cellTitle);
             /* Here Is Part_3
            * image
            * */
                PdfPCell cellimage = null;
                PdfPTable innerTable_logo = new PdfPTable(1);
                Image image = null;
                // Same logo rule as in the other event class: a missing file falls back to the
                // bundled image.
                if (new File(logo_path).exists()) {
                    // a logo that cannot be read leaves the image cell empty
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        image = Image.getInstance(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    image = Image.getInstance(bytes.toByteArray());
                }
                cellimage = new PdfPCell(image, true);
                cellimage.setPadding(10f);
                cellimage.setBorder(Rectangle.NO_BORDER);
                innerTable_logo.addCell(cellimage);
                table_logo.addCell(innerTable_logo);
                // Same fixed position as the other header: top edge at y 580, left edge at x 34.
                table_logo.writeSelectedRows(0, -1, 34, 580,
                        writer.getDirectContent());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                float w = doc_.getPageSize().getWidth();
                float l = doc_.leftMargin();
                float r = doc_.rightMargin();
                footer.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));
                footer.setWidths(new int[]{10, 10, 10});

                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontFooter = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10, Font.UNDERLINE);
                Paragraph pa_footer = new Paragraph(getResources().getString(R.string.app_rp_title), fontFooter);
                PdfPTable paragraph = new PdfPTable(1);
                int[] width_paragraph = {1};
                paragraph.setWidths(width_paragraph);
                paragraph.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell cellparagraph = new PdfPCell();
                cellparagraph.setBorder(Rectangle.NO_BORDER);
                cellparagraph.setBorderColor(BaseColor.LIGHT_GRAY);
                cellparagraph.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                cellparagraph.addElement(pa_footer);
                cellparagraph.setHorizontalAlignment(Element.ALIGN_LEFT);
                paragraph.addCell(cellparagraph);
                footer.addCell(paragraph);

                PdfPTable firsttable = new PdfPTable(2);
                int[] w_firsttable = {10, 10};
                firsttable.setWidths(w_firsttable);
                firsttable.getDefaultCell().setFixedHeight(40);
                firsttable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell cellOfFirtstable = new PdfPCell();
                cellOfFirtstable.setBorder(Rectangle.NO_BORDER);
                Paragraph currentpage_pa = new Paragraph(new Phrase(String.format("Page %d of",
                        writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                currentpage_pa.setAlignment(Paragraph.ALIGN_RIGHT);
                cellOfFirtstable.addElement(currentpage_pa);
                firsttable.addCell(cellOfFirtstable);

                // Shared template image, filled with the total page count only when the document
                // closes.
                PdfPCell cellFooter = new PdfPCell(total);
                cellFooter.setPaddingTop(3.85f);
                cellFooter.setBorder(Rectangle.NO_BORDER);
                cellFooter.setBorderColor(BaseColor.LIGHT_GRAY);
                firsttable.addCell(cellFooter);
                footer.addCell(firsttable);

                PdfPCell datecell = new PdfPCell();
                datecell.setBorder(Rectangle.TOP);
                datecell.setPaddingTop(4.1f);
                datecell.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph datepa = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                datepa.setAlignment(Paragraph.ALIGN_RIGHT);
                datecell.addElement(datepa);
                footer.addCell(datecell);

                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Must stay inside the artifact marked sequence opened just above.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }

    //################################# Create PDF - Start ########################################

    /**
     * Draws the header and footer on every page and fills in "Page n of total" when the document
     * closes. It reads the company fields of the enclosing fragment.
     */
    public class HeaderFooterPageEvent_monthly extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * Captured once when the event is created, so every page shows the same date.
         */
        Date date = new Date();

        private PdfTemplate pageTemplate;
        private Image total;
        private String report_name;

        // The report name is shown in the header title
        public HeaderFooterPageEvent_monthly(String report_name) {
            this.report_name = report_name;
        }


        private void addHeader(PdfWriter writer) {

            PdfPTable header = new PdfPTable(3);
            try {
                // set defaults
                setDefaultReportData();

                header.setWidths(new int[] { 1, 1, 1 });
                // Locked at 527pt and drawn from x=34. On a 595pt-wide page this leaves 34pt on
                // each side.
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // With RTL run direction the first cell added sits at the right. Here company info
                // is on the right, the title in the middle and the logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                // Identity-H with the embedded font lets any Unicode glyph in the font be drawn,
                // including Arabic, without the reader having the font installed.
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12f, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c_info_cell = new PdfPCell();
                c_info_cell.setPaddingBottom(15);
                c_info_cell.setPaddingLeft(10);
                c_info_cell.setBorder(Rectangle.BOTTOM);
                c_info_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                List<String> list = new ArrayList<>();
                list.add(c_name);
                list.add(c_address);
                list.add(c_mobile);
                list.add(c_email);
                int i = 0;
                for (String s : list) {
                    if (s.trim().length() != 0) {
                        c_info_cell.addElement(new Phrase(s, font));
                    } else
                        i++;
                }
                // Adds one blank line per empty field so the cell keeps four lines. For example,
                // with two empty fields the two filled lines are followed by two filler lines, and
                // the header height stays the same.
                if (i > 0) {
                    for (int m = 0; m < i; m++)
                        c_info_cell.addElement(new Phrase("  ", font));
                }
                c_info_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(c_info_cell);


                // -------- Report Title --------- //
                PdfPCell report_title_cell = new PdfPCell();
                report_title_cell.setPaddingBottom(15);
                report_title_cell.setBorder(Rectangle.BOTTOM);
                report_title_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                report_title_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title_cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font font_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15f, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph report_title_para = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u0627\u0644\u063a \u0634\u0647\u0631\u064a\u0627\u064b - " + report_name, font_rpt_title);
                report_title_para.setAlignment(Element.ALIGN_CENTER);
                report_title_cell.addElement(report_title_para);

                header.addCell(report_title_cell);


                Image image = null;

                // If no logo file exists at logo_path, the bundled asset image is used instead.
                // Both paths re-encode the bitmap to PNG bytes for Image.getInstance.
                File logo_file = new File(MyFragment2.this.logo_path);
                if(!logo_file.exists())
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap logo_bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                }
                else
                {
                    try
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap logo_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(MyFragment2.this.logo_path)));
                        logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());
                    }catch (IOException e){
                        e.printStackTrace();
                    }


                }

                PdfPTable img_tbl = new PdfPTable(1);
                // fit=true scales the logo to the cell width instead of keeping its pixel size.
                PdfPCell logo_cell = new PdfPCell(image, true);
                logo_cell.setPadding(10);
                logo_cell.setBorder(Rectangle.NO_BORDER);
                img_tbl.addCell(logo_cell);
                header.addCell(img_tbl);

                // The y of 803 is the top edge of the table; rows are drawn downward from there
                // onto the direct content.
                header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(DocumentException de) {
                // Page event methods cannot throw checked exceptions, so DocumentException is
                // rethrown wrapped in the unchecked ExceptionConverter.
                throw new ExceptionConverter(de);
            }
        }

        private void addFooter(PdfWriter writer) {

            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{10, 10, 10});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10f, Font.UNDERLINE);
                Paragraph para = new Paragraph(getResources().getString(R.string.app_rp_title), font);

                PdfPTable footer_first_cell_content = new PdfPTable(3);
                // The footer title takes 4/9 of the first footer cell. The two blank cells fill
                // the rest.
                footer_first_cell_content.setWidths(new int[]{4, 4, 1});
                footer_first_cell_content.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                PdfPCell footer_first_cell = new PdfPCell();
                footer_first_cell.setBorder(Rectangle.NO_BORDER);
                footer_first_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_first_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                footer_first_cell.addElement(para);

                footer_first_cell_content.addCell(footer_first_cell);
                footer_first_cell_content.addCell(new Paragraph(" "));
                footer_first_cell_content.addCell(new Paragraph(" "));

                footer.addCell(footer_first_cell_content);

                PdfPTable pages_count = new PdfPTable(2);
                pages_count.setWidths(new int[]{10, 10});
                pages_count.getDefaultCell().setFixedHeight(40);
                pages_count.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell num_of_pages_cell = new PdfPCell();
                num_of_pages_cell.setBorder(Rectangle.NO_BORDER);
                // Prints the current page here; the total comes from the template in the next
                // cell.
                Paragraph txt = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                txt.setAlignment(Element.ALIGN_RIGHT);
                num_of_pages_cell.addElement(txt);

                pages_count.addCell(num_of_pages_cell);

                // Wraps the shared page-total template, so the number after "Page n of" is filled
                // in only when the document closes.
                PdfPCell cell = new PdfPCell(total);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                pages_count.addCell(cell);

                footer.addCell(pages_count);

                // add current date in the last cell
                PdfPCell dt = new PdfPCell();
                dt.setBorder(Rectangle.TOP);
                dt.setPaddingTop(4.10f);
                dt.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph currentDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                currentDate.setAlignment(Element.ALIGN_RIGHT);
                dt.addElement(currentDate);
                footer.addCell(dt);

                PdfContentByte cb = writer.getDirectContent();

                // Marks the footer as an artifact so tagged-PDF readers skip it as page
                // decoration, not content.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Drawn with its top edge at y=50, so the 40pt-high rows sit in the bottom margin.
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            }
            catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs once before the first page, so the 30x16pt template exists before any footer
            // places it. Each footer shows this same template, which stays blank until
            // onCloseDocument writes the page total, so every page shows the final count. This
            // event must be registered on the writer before the document is opened, or this never
            // runs and total stays null.
            pageTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligns the total at x = 5pt per digit, assuming roughly 5pt per Helvetica 8
            // digit. For example, 12 pages gives 2 digits, so the text ends at x=10 inside the
            // 30pt-wide template. Three digits end at 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
    }

    /**
     * Same layout as the monthly event. Only the header title differs: it is followed by the
     * category's currency name.
     */
    public class HeaderFooterPageEvent_category extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        private PdfTemplate pageTemplate;
        private Image total;
        String cat_currency_name = "";


        public HeaderFooterPageEvent_category() {
        }

        // This constructor is used to pass the category's currency name
        public HeaderFooterPageEvent_category(String cat_currency_name) {
            this.cat_currency_name = cat_currency_name;
        }


        private void addHeader(PdfWriter writer) {

            PdfPTable header = new PdfPTable(3);
            try {
                // set defaults
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12f, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c_info_cell = new PdfPCell();
                c_info_cell.setPaddingBottom(15);
                c_info_cell.setPaddingLeft(10);
                c_info_cell.setBorder(Rectangle.BOTTOM);
                c_info_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                List<String> list = new ArrayList<>();
                list.add(c_name);
                list.add(c_address);
                list.add(c_mobile);
                list.add(c_email);
                int i = 0;
                for (String s : list) {
                    if (s.trim().length() != 0) {
                        c_info_cell.addElement(new Phrase(s, font));
                    } else
                        i++;
                }
                // Adds one blank line per empty field so the cell keeps four lines and the header
                // height does not change.
                if (i > 0) {
                    for (int m = 0; m < i; m++)
                        c_info_cell.addElement(new Phrase("  ", font));
                }
                c_info_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(c_info_cell);

                // -------- Report Title --------- //
                PdfPCell report_title_cell = new PdfPCell();
                report_title_cell.setPaddingBottom(15);
                report_title_cell.setBorder(Rectangle.BOTTOM);
                report_title_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                report_title_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title_cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font font_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15f, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph report_title_para = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u0640\u064a \u0627\u0644\u062a\u0640\u0635\u0646\u0640\u064a\u0641\u0640\u0627\u062a - " + cat_currency_name, font_rpt_title);
                report_title_para.setAlignment(Element.ALIGN_CENTER);
                report_title_cell.addElement(report_title_para);

                header.addCell(report_title_cell);


                Image image = null;

                // If no logo file exists, the bundled asset image is used instead.
                File logo_file = new File(MyFragment2.this.logo_path);
                if(!logo_file.exists())
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap logo_bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                }
                else
                {
                    try
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap logo_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(MyFragment2.this.logo_path)));
                        logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());
                    }catch (IOException e){
                        e.printStackTrace();
                    }


                }

                PdfPTable img_tbl = new PdfPTable(1);
                PdfPCell logo_cell = new PdfPCell(image, true);
                logo_cell.setPadding(10);
                logo_cell.setBorder(Rectangle.NO_BORDER);
                img_tbl.addCell(logo_cell);
                header.addCell(img_tbl);

                header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        private void addFooter(PdfWriter writer) {

            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{10, 10, 10});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10f, Font.UNDERLINE);
                Paragraph para = new Paragraph(getResources().getString(R.string.app_rp_title), font);

                PdfPTable footer_first_cell_content = new PdfPTable(3);
                footer_first_cell_content.setWidths(new int[]{4, 4, 1});
                footer_first_cell_content.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                PdfPCell footer_first_cell = new PdfPCell();
                footer_first_cell.setBorder(Rectangle.NO_BORDER);
                footer_first_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_first_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                footer_first_cell.addElement(para);

                footer_first_cell_content.addCell(footer_first_cell);
                footer_first_cell_content.addCell(new Paragraph(" "));
                footer_first_cell_content.addCell(new Paragraph(" "));

                footer.addCell(footer_first_cell_content);

                PdfPTable pages_count = new PdfPTable(2);
                pages_count.setWidths(new int[]{10, 10});
                pages_count.getDefaultCell().setFixedHeight(40);
                pages_count.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell num_of_pages_cell = new PdfPCell();
                num_of_pages_cell.setBorder(Rectangle.NO_BORDER);
                Paragraph txt = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                txt.setAlignment(Element.ALIGN_RIGHT);
                num_of_pages_cell.addElement(txt);

                pages_count.addCell(num_of_pages_cell);

                PdfPCell cell = new PdfPCell(total);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                pages_count.addCell(cell);

                footer.addCell(pages_count);

                // add current date in the last cell
                PdfPCell dt = new PdfPCell();
                dt.setBorder(Rectangle.TOP);
                dt.setPaddingTop(4.10f);
                dt.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph currentDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                currentDate.setAlignment(Element.ALIGN_RIGHT);
                dt.addElement(currentDate);
                footer.addCell(dt);

                PdfContentByte cb = writer.getDirectContent();

                // Footer is marked as an artifact so tagged-PDF readers skip it.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            }
            catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Creates the shared template before the first footer; onCloseDocument later writes
            // the page total into it.
            pageTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligns the total at 5pt per digit. For example, 100 pages end the text at
            // x=15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
    }

    /**
     * Adds /Rotate 90 to each page dictionary as the page starts, so viewers show the page turned
     * to landscape. Coordinates used for drawing are not changed.
     */
    public class RotateEvent extends PdfPageEventHelper {

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            writer.addPageDictEntry(PdfName.ROTATE, PdfPage.LANDSCAPE);
        }
    }


//################################
//*********************************** Class HeaderFooterPageEvent_test
//################################

    public class HeaderFooterPageEvent_test extends PdfPageEventHelper {
        private String report_name = null;

        private PdfTemplate t;
        private Image total;
        /**
         * The date is taken when the event object is built, so every page shows the same day even
         * if writing crosses midnight.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        public HeaderFooterPageEvent_test(String report_title) {
            this.report_name = report_title;
        }

        private void addFooter(PdfWriter writer) {
            PdfPCell pdfPCell;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10 /*report*/, 10 /*pgno*/, 10 /*today*/});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsize12 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10 , 4 );

                // Both page events are inner classes that reach the fragment's resources and
                // context, so the fragment must be attached while pages are written.
                Paragraph pTop = new Paragraph(getResources().getString(R.string.app_rp_title), fontsize12);



                /**
                 *  myTable --------------- report title
                 */
                PdfPTable myTable = new PdfPTable(3);
                // These are relative widths. The title gets 4 of 9 parts of the footer's first
                // column, about 527 / 3 * 4 / 9 ≈ 78.
                myTable.setWidths(new int[]{4, 4, 1});
                myTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);


                /** myCell in myTable*/
                PdfPCell myCell = new PdfPCell();
                myCell.setBorder(Rectangle.NO_BORDER);
                myCell.setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left run direction lets right-to-left text in the title resource lay
                // out in order. The font is embedded with Identity-H so its glyphs are available.
                myCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                myCell.addElement(pTop);
                myTable.addCell(myCell);

                /** empty cells in myTable*/
                myTable.addCell(new Paragraph(" "));
                myTable.addCell(new Paragraph(" "));


                /**
                 * add myTable in table
                 */
                table.addCell(myTable);

                /**
                 *  myTable2 --------------- page number
                 */
                PdfPTable myTable2 = new PdfPTable(2);
                myTable2.setWidths(new int[]{10, 10});
                myTable2.getDefaultCell().setFixedHeight(40);
                myTable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                /** myCell2 in myTable2*/
                PdfPCell myCell2 = new PdfPCell();
                myCell2.setBorder(Rectangle.NO_BORDER);


                /**Page xx of */
                Paragraph mp = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()),
                        new Font(FontFamily.HELVETICA, 8)));

                mp.setAlignment(Element.ALIGN_RIGHT);
                myCell2.addElement(mp);

                /** myCells in myTable2*/
                myTable2.addCell(myCell2);

                // total wraps the shared template, so this cell shows the count written at close,
                // beside "Page N of" for the current page.
                pdfPCell = new PdfPCell(total);

                pdfPCell.setPaddingTop((float) 3.85);
                pdfPCell.setBorder(Rectangle.NO_BORDER);

                pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myTable2.addCell(pdfPCell);
                /**
                 * add myTable2 in table
                 */
                table.addCell(myTable2);


                PdfPCell myCells5 = new PdfPCell();
                myCells5.setBorder(Rectangle.TOP);
                myCells5.setPaddingTop((float) 4.1);
                myCells5.setBorderColor(BaseColor.LIGHT_GRAY);

                /**TODAY is*/
                Paragraph tp = new Paragraph(dateFormat.format(date), new Font(FontFamily.HELVETICA, 8));
                tp.setAlignment(Element.ALIGN_RIGHT);

                myCells5.addElement(tp);
                table.addCell(myCells5);


                PdfContentByte canvas = writer.getDirectContent();
                // Marks the footer as an artifact so tagged-PDF readers skip it. Each begin needs
                // the matching end below.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Rows 0 to -1 write every row. The top-left corner sits at x = 34, y = 50 from
                // the page's bottom-left, so the 527-wide footer spans x = 34 to 561. On a
                // 595-wide page that leaves a 34 margin on each side.
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                // Page events cannot throw checked exceptions, so DocumentException is rethrown
                // unchecked.
                throw new ExceptionConverter(de);
            }
        }

        /**
         * {@inheritDoc}
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs once, before any page ends, so the total image exists by the first onEndPage.
            // The 30 x 16 template stays blank until onCloseDocument writes the page count into
            // it, and every footer shows that same template.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        private int getMyPageNumber(PdfWriter writer) {
            int pgno = writer.getPageNumber();
            return pgno;
        }

        public void onEndPage(PdfWriter writer, Document document) {
            addFooter(writer);
        }

        /**
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The page count is right-aligned to end at x = digits * 5 inside the 30-wide
            // template, 6 above its bottom. For example, 12 pages gives 2 digits and x = 10. Up to
            // six digits stay within the 30 width.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;

            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }
    }


    //################################
//*********************************** Class HeaderFooterPageEvent2
//################################

    public class HeaderFooterPageEvent2 extends PdfPageEventHelper {
        private String report_name = null;

        private PdfTemplate t;
        private Image total;
        /**
         * Captured once per event object; all pages of one document share this date.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        public HeaderFooterPageEvent2(String report_title) {
            this.report_name = report_title;
        }

        private void addFooter(PdfWriter writer) {
            PdfPCell pdfPCell;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10 /*report*/, 10 /*pgno*/, 10 /*today*/});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsize12 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10 , 4 );

                Paragraph pTop = new Paragraph(getResources().getString(R.string.app_rp_title), fontsize12);



                /**
                 *  myTable --------------- report title
                 */
                PdfPTable myTable = new PdfPTable(3);
                myTable.setWidths(new int[]{4, 4, 1});
                myTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);


                /** myCell in myTable*/
                PdfPCell myCell = new PdfPCell();
                myCell.setBorder(Rectangle.NO_BORDER);
                myCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                myCell.addElement(pTop);
                myTable.addCell(myCell);

                /** empty cells in myTable*/
                myTable.addCell(new Paragraph(" "));
                myTable.addCell(new Paragraph(" "));


                /**
                 * add myTable in table
                 */
                table.addCell(myTable);

                /**
                 *  myTable2 --------------- page number
                 */
                PdfPTable myTable2 = new PdfPTable(2);
                myTable2.setWidths(new int[]{10, 10});
                myTable2.getDefaultCell().setFixedHeight(40);
                myTable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                /** myCell2 in myTable2*/
                PdfPCell myCell2 = new PdfPCell();
                myCell2.setBorder(Rectangle.NO_BORDER);


                /**Page xx of */
                Paragraph mp = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()),
                        new Font(FontFamily.HELVETICA, 8)));

                mp.setAlignment(Element.ALIGN_RIGHT);
                myCell2.addElement(mp);

                /** myCells in myTable2*/
                myTable2.addCell(myCell2);

                pdfPCell = new PdfPCell(total);

                pdfPCell.setPaddingTop((float) 3.85);
                pdfPCell.setBorder(Rectangle.NO_BORDER);

                pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myTable2.addCell(pdfPCell);
                /**
                 * add myTable2 in table
                 */
                table.addCell(myTable2);


                PdfPCell myCells5 = new PdfPCell();
                myCells5.setBorder(Rectangle.TOP);
                myCells5.setPaddingTop((float) 4.1);
                myCells5.setBorderColor(BaseColor.LIGHT_GRAY);

                /**TODAY is*/
                Paragraph tp = new Paragraph(dateFormat.format(date), new Font(FontFamily.HELVETICA, 8));
                tp.setAlignment(Element.ALIGN_RIGHT);

                myCells5.addElement(tp);
                table.addCell(myCells5);


                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
        private void addHeader(PdfWriter writer) {
            PdfPTable PdfPTable_header = new PdfPTable(3);
            PdfPTable table_for_image = null;
            // Each header is a fresh 3-column table: details, title, logo. The rows are written
            // directly rather than added to the document, so they take no space from the body
            // flow.
            PdfPCell c1 ;
            try {
                // Called on every page, before the company fields are read into the list below.
                setDefaultReportData();

                PdfPTable_header.setWidths(new int[]{1, 1, 1});
                PdfPTable_header.setTotalWidth(527);
                PdfPTable_header.setLockedWidth(true);
                PdfPTable_header.getDefaultCell().setFixedHeight(40);
                PdfPTable_header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                PdfPTable_header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left also reverses column order, so the company details land in the
                // rightmost column and the logo in the leftmost.
                PdfPTable_header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font fontsize12b = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 12 , 4 , BaseColor.BLUE);

                /**
                 * Company Details
                 */
                PdfPCell table_details = new PdfPCell();
                table_details.setPaddingBottom(15);
                table_details.setPaddingLeft(10);

                table_details.setBorder(Rectangle.BOTTOM);
                table_details.setBorderColor(BaseColor.LIGHT_GRAY);
                table_details.setNoWrap(false);

                List<String> companyFields = new ArrayList<>();
                companyFields.add(c_name);
                companyFields.add(c_address);
                companyFields.add(c_mobile);
                companyFields.add(c_email);

                // empty entries are replaced by blank lines after the filled ones
                int blankCount = 0;
                for (String s : companyFields) {
                    // This local t hides the template field t inside the loop only. Every company
                    // field must be non-null, since trim() is called on each.
                    String t = s;
                    if (t.trim().length() != 0) {
                        table_details.addElement(new Phrase(t, fontsize12b));
                        int loop = t.length();

                    } else {
                        // Blank or whitespace-only fields are counted. For example, with only the
                        // address blank, the cell gets name, mobile and email, then one blank
                        // line, so it always holds four lines.
                        blankCount = blankCount + 1;
                    }
                }
                if (blankCount > 0) {
                    for (int i = 0; i < blankCount; i++) {
                        table_details.addElement(new Phrase("  ", fontsize12b));
                    }
                }
                table_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                float mr = table_details.getBottom();

                PdfPTable_header.addCell(table_details);


                PdfPTable_header.getAbsoluteWidths();
                float height1y = PdfPTable_header.calculateHeights();


                int col = PdfPTable_header.getNumberOfColumns();

                PdfPCell pc = PdfPTable_header.getDefaultCell();
                float pcg = pc.getBottom();

                /**
                 * Report Title in the middle *
                 */
                String rp = report_name ;
                c1 = new PdfPCell();

                c1.setPaddingBottom(15);
                c1.setBorder(Rectangle.BOTTOM);

                c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsizep = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 15 ,4 , BaseColor.BLUE);

                // The title is a fixed prefix followed by report_name; a null report_name prints
                // as "null".
                Paragraph pTop = new Paragraph("إجمالي المبالـغ - "+rp, fontsizep);
                pTop.setAlignment(Element.ALIGN_CENTER);
                c1.addElement(pTop);

                PdfPTable_header.addCell(c1);


                Image image= null;

                // logo_path must be non-null. This runs on every page, so the logo is decoded and
                // re-encoded each time. If a custom logo fails to load, image stays null.
                if(new File(logo_path).exists()) {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = null;
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        // PNG is lossless, so the quality value 100 has no effect here. The
                        // encoded bytes are what Image.getInstance reads.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    /**
                     * Default logo from the assets
                     * */
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    image = Image.getInstance(stream.toByteArray());
                }

                table_for_image = new PdfPTable(1);
                // true scales the image to fit the cell width.
                PdfPCell cy = new PdfPCell(image, true);
                cy.setPadding(15);
                cy.setBorder(Rectangle.NO_BORDER);
                table_for_image.addCell(cy);

                PdfPTable_header.addCell(table_for_image);

                /**  writeSelectedRows(int rowStart, int rowEnd, float xPos, float yPos, PdfContentByte canvas); */
                PdfPTable_header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException em) {
                em.printStackTrace();
            } catch (IOException es) {
                es.printStackTrace();
            }
        }

        /**
         * {@inheritDoc}
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs before the first page ends, so total is set before addFooter places it. The
            // template is filled only at close.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        private int getMyPageNumber(PdfWriter writer) {
            int pgno = writer.getPageNumber();
            return pgno;
        }

        /**
         * The header is drawn before the footer on every page. Both go to the direct content, over
         * the page body.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Same rule as the footer-only event: 3 pages gives x = 5, and 150 pages gives x = 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;

            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }
    }


    /**
     * Shows each CurrencyItem's name in a spinner, and the item ID is simply its position. Views
     * are built with getActivity(), so the fragment must be attached when the spinner draws.
     */
    public class CurrncySpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<CurrencyItem> items;

        public CurrncySpinnerAdapter(Context context, ArrayList<CurrencyItem> asr) {
            this.items = asr;
            activity = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(getActivity());
            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt.setPadding(2, 2, 2, 2);
            txt.setTextSize(16);
            txt.setText(items.get(position).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getDropDownView(int i, View convertView, ViewGroup parent) {
            TextView txt = new TextView(getActivity());
            txt.setPadding(2, 10, 2, 10);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(i).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }


    /**
     * Draws the report header (company details, title, logo) and a footer with "Page N of total"
     * and the date on every page.
     */
    public class HeaderFooterPageEvent extends PdfPageEventHelper {
        private Image total;
        private PdfTemplate pageNumberTemplate;
        /**
         * The date is captured once, when this event object is built, so every page shows the same
         * date.
         */
        DateFormat dateFormat =new SimpleDateFormat("dd-MM-yyyy");
        Date date =new Date();

        private String report_name;
        public HeaderFooterPageEvent(String report_name){

            this.report_name=report_name;
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer_table = new PdfPTable(3);
            try {
                footer_table.setWidths(new int[]{10, 10, 10});
                // Locking the width turns the equal relative widths into about 175.67 points per
                // column.
                footer_table.setTotalWidth(527);
                footer_table.setLockedWidth(true);
                footer_table.getDefaultCell().setFixedHeight(40);
                // Border mask 1 is the top edge only. The header's mask 2 is the bottom edge.
                footer_table.getDefaultCell().setBorder(Rectangle.TOP);
                footer_table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Identity-H encoding with embedding lets any Unicode glyph present in the font be
                // shown.
                Font the_font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);

                Paragraph my_paragraph=new Paragraph(getResources().getString(R.string.app_rp_title), the_font);
                PdfPTable software=new PdfPTable(3);
                software.setWidths(new int[]{4,4,1});
                software.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
                PdfPCell soft=new PdfPCell();
                soft.setBorder(PdfPCell.NO_BORDER);
                soft.setBorderColor(BaseColor.LIGHT_GRAY);
                soft.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                soft.addElement(my_paragraph);
                software.addCell(soft);
                software.addCell(new Paragraph(" "));
                software.addCell(new Paragraph(" "));
                footer_table.addCell(software);

                PdfPTable table2 = new PdfPTable(2);
                table2.setWidths(new int[]{10, 10});
                table2.getDefaultCell().setFixedHeight(40);
                table2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell pdfPCell1=new PdfPCell();
                pdfPCell1.setBorder(PdfPCell.NO_BORDER);
                // Right-aligned so that "Page N of" sits directly against the total-count image in
                // the next cell.
                Paragraph fontPArg=new Paragraph(new Phrase(String.format("Page %d of",writer.getPageNumber()),new Font(Font.FontFamily.HELVETICA,8)));
                fontPArg.setAlignment(Element.ALIGN_RIGHT);
                pdfPCell1.addElement(fontPArg);
                table2.addCell(pdfPCell1);

                // the total page count is filled into this template when the document closes
                PdfPCell pdfPCell2=new PdfPCell(total);

                pdfPCell2.setPaddingTop(3.85f);
                pdfPCell2.setBorder(PdfPCell.NO_BORDER);
                pdfPCell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table2.addCell(pdfPCell2);


                footer_table.addCell(table2);
                PdfPCell pdfPCell4=new PdfPCell();
                pdfPCell4.setBorder(Rectangle.TOP);
                pdfPCell4.setPaddingTop(4.10f);
                pdfPCell4.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph fontPArg2=new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA,8));
                fontPArg2.setAlignment(Element.ALIGN_RIGHT);
                pdfPCell4.addElement(fontPArg2);
                footer_table.addCell(pdfPCell4);

                PdfContentByte canvas = writer.getDirectContent();
                // Marking the footer as an artifact keeps it out of the document's logical content
                // in tagged output.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Writes every row with the left edge at x = 34 and the top at y = 50, regardless
                // of the document margins. With the locked width of 527, the right edge is at 561.
                footer_table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                // Page event methods cannot throw checked exceptions, so the exception is wrapped
                // as an unchecked one.
                throw new ExceptionConverter(de);
            }
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable Header_table = new PdfPTable((3));

            try {


                // Runs on every page, before the company fields and logo_path are read below.
                setDefaultReportData();

                Header_table.setWidths(new int[]{1, 1, 1});
                Header_table.setTotalWidth(527);
                Header_table.setLockedWidth(true);
                Header_table.getDefaultCell().setFixedHeight(40);
                Header_table.getDefaultCell().setBorder(Rectangle.BOTTOM);
                Header_table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // In right-to-left mode the table lays out columns from the right. The first cell
                // added (company info) lands on the right and the logo table lands on the left.
                Header_table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12f, Font.UNDERLINE, BaseColor.BLUE);

                // company info cell
                PdfPCell leftheader = new PdfPCell();
                leftheader.setPaddingBottom(15);
                leftheader.setPaddingLeft(10);
                leftheader.setBorder(Rectangle.BOTTOM);
                leftheader.setBorderColor(BaseColor.LIGHT_GRAY);
                leftheader.setNoWrap(false);
                int empty_col_counter = 0;
                List<String> itemnames = new ArrayList<String>();
                int numberofcol = 4;
                itemnames.add(c_name);
                itemnames.add(c_address);
                itemnames.add(c_mobile);
                itemnames.add(c_email);
                Iterator<String> iterator = itemnames.iterator();

                while (iterator.hasNext()) {
                    String namestring = iterator.next();
                    // All four company fields must be non-null here, because trim() is called on
                    // each one. Blank fields are skipped and counted rather than printed.
                    if (namestring.trim().length() != 0) {

                        leftheader.addElement(new Phrase(namestring, font));

                        numberofcol = namestring.length();
                    } else if (namestring.trim().length() == 0) {
                        empty_col_counter++;

                    }

                }
                // one blank line per empty field keeps the cell height constant
                if (empty_col_counter > 0) {
                    for (int i = 0; i < empty_col_counter; i++) {
                        leftheader.addElement(new Phrase("  ", font));
                    }
                }
                leftheader.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                leftheader.getBottom();
                Header_table.addCell(leftheader);
                float allwidth[] =Header_table.getAbsoluteWidths();


                float tableheight = Header_table.calculateHeights();
                int numberofcols=Header_table.getNumberOfColumns();
                float valueofbottom= Header_table.getDefaultCell().getBottom();


                PdfPCell mdidle = new PdfPCell();
                mdidle.setPaddingBottom(15);
                mdidle.setBorder(Rectangle.BOTTOM);
                mdidle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                mdidle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                mdidle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15f,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph p=new Paragraph("\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u0627\u0644\u0640\u063a - " + report_name,font2);
                p.setAlignment(Element.ALIGN_CENTER);
                mdidle.addElement(p);
                Header_table.addCell(mdidle);


                // logo: the bundled default image when no logo file exists
                File file2 = new File(logo_path);
                Image image = null;
                Bitmap bitmap = null;
                ByteArrayOutputStream stream2 = null;
                if (!file2.exists()) {
                    stream2 = new ByteArrayOutputStream();
                    bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    // Re-encoding to PNG gives the PDF library bytes it can parse whatever the
                    // source format was. The quality argument has no effect for lossless PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                    image = Image.getInstance(stream2.toByteArray());
                } else {
                    try {
                        stream2 = new ByteArrayOutputStream();
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                        image = Image.getInstance(stream2.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                PdfPTable logoTable = new PdfPTable(1);
                // Passing true scales the image to fit the cell width.
                PdfPCell left_cell = new PdfPCell(image, true);
                left_cell.setPadding(15);
                left_cell.setBorder(Rectangle.NO_BORDER);
                logoTable.addCell(left_cell);

                Header_table.addCell(logoTable);


                // Uses the same left edge and width as the footer, with the top fixed at y = 803.
                Header_table.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException me) {
                me.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // The page count is unknown until the document closes, so a 30×16 template is reserved
            // now. Every footer shows it through the total image, and onCloseDocument draws into
            // it once, which updates all pages together.
            pageNumberTemplate = cb.createTemplate(30, 16);
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Header and footer are drawn at fixed coordinates after each page's content is
            // complete.
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligning at five points per digit keeps the number inside the 30-point-wide
            // template. For example, 128 pages gives x = 15, and 8 pages gives x = 5.
            int header_col_nums = String.valueOf(writer.getPageNumber()).length() * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    header_col_nums, 6, 0);
        }
    }

    /**
     * Centres a header phrase 10 points above the top margin and a footer phrase 10 points below
     * the bottom margin. For a 595-point-wide page with 36-point margins, x = 523 / 2 + 36 =
     * 297.5.
     */
    class MyFooter extends PdfPageEventHelper {
        Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Phrase header = new Phrase("", ffont);
            Phrase footer = new Phrase("", ffont);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    header,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.top() + 10, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    footer,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }


}
