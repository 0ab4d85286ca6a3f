package app.renlalix.com.myaccounts;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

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
            table.getDefaultCell().setHorizontalAlignment(1);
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
            Font px_font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.UNDERLINE, BaseColor.BLUE);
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

            Font f_total = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.UNDERLINE, BaseColor.BLUE);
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

                Bitmap bm_zuil = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                bm_zuil.compress(Bitmap.CompressFormat.PNG, 100 , stream);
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

            Font px_font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.UNDERLINE, BaseColor.BLUE);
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


            Font f_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.UNDERLINE, BaseColor.BLUE);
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

                Bitmap bm_zuil = BitmapFactory.decodeStream(getActivity().getAssets().open("img/myimg.png"));
                bm_zuil.compress(Bitmap.CompressFormat.PNG, 100 , stream);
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

    int export_pdf_type = 1;

    int image_pcik_type = 0;

    private BaseFont bf;
    private BaseFont bfBold;
    Font f_total;
    Font f_total_m;
    BaseColor result_cell_color;
    BaseColor total_b_green;
    BaseColor total_b_red;

    private Uri fileUri;
    private boolean img_captured = false;
    private boolean fileOperation = false;
    private int pageNumber = 0;
    String rp_sdate = null;
    String rp_edate = null;
    boolean rep_with_date = false;
    int iii = 0;
    private String filePath = "";
    private String filePath_tosave = "";
    String img_name = "";
    int angle = 0;

}
