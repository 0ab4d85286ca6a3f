package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

/**
 * The five PDF reports of the account list, run from its menu on category 1 ("عام") in the
 * default currency: accounts Ali, Badr and Omar with entries in January and February of this
 * year, one more entry of Ali in a second currency (USD), and Zaid in a second category (Shop).
 * Each report runs once plainly and once with a range, an order and the search text "r" (Badr and
 * Omar), which leaves out Ali, the other currency and the entries outside the range.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {
    static final int Y = Calendar.getInstance().get(Calendar.YEAR);
    Application app;
    ActivityAccountCtgry activity;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // one folder for all tests: FileProvider keeps the roots it has seen
        ShadowEnvironment.setExternalStorageDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
        // a PDF viewer on the device
        ComponentName viewer = new ComponentName("pdf.viewer", "pdf.viewer.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pdf.addDataType("application/pdf");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.NAME_INFO_D, "Acme Ledger");
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.EMAIL_INFO_D, "acme@example.com");

        SQLdataHelper db = ListScreen.db();
        db.addCurrency("USD");
        db.addCategory("Shop");
        int ali = account(db, "Ali", 1), badr = account(db, "Badr", 1), omar = account(db, "Omar", 1);
        entry(db, ali, 1200, "01-10", "rent", 1);
        entry(db, ali, -350, "02-05", "paid", 1);
        entry(db, ali, 75, "02-06", "loan", 2);
        entry(db, badr, -410, "01-20", "deposit", 1);
        entry(db, badr, 30, "02-25", "refund", 1);
        entry(db, omar, 260, "02-15", "goods", 1);
        entry(db, account(db, "Zaid", 2), 90, "01-12", "fee", 1);
    }

    int account(SQLdataHelper db, String name, int cat) {
        return db.addMainAccount(new AccountItem(name, cat, Y + "-01-01 09:00:00", ""));
    }

    void entry(SQLdataHelper db, int acc, double amount, String day, String details, int currency) {
        db.addAccountDetails(new AccountItem(acc, amount, Y + "-" + day + " 10:00:00", details, ""), currency);
    }

    // ---------------------------------------------------------------- the user's steps

    /** Starts the list if needed, types the search text if any, and opens the report dialog from the menu. */
    Dialog open(String search) {
        if (activity == null) activity = ListScreen.start().host;
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        if (search != null) {
            menu.findItem(R.id.search).expandActionView();
            ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(search, false);
        }
        menu.performIdentifierAction(R.id.m_exp_report, 0);
        idle();
        return Ui.dialog();
    }

    /** Chooses the report type, the range (from month, day, to month, day) and the order box. */
    void choose(Dialog d, int type, boolean order, int... range) {
        d.findViewById(type).performClick();
        if (range.length > 0) {
            d.findViewById(R.id.report_checkbox).performClick();
            pickDate(d.findViewById(R.id.etxt_date_from), range[0], range[1]);
            pickDate(d.findViewById(R.id.etxt_date_to), range[2], range[3]);
        }
        CheckBox box = d.findViewById(R.id.checkbox_order);
        if (box.isChecked() != order) box.performClick();
    }

    void pickDate(View field, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) Ui.dialog();
        picker.updateDate(Y, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps save or share, then the given rows of the currency and order lists; returns the one PDF written. */
    File press(Dialog d, int button, int... rows) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Mudawenat Al-Hesabat");
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        d.findViewById(button).performClick();
        idle();
        for (int i : rows) {
            ((AlertDialog) Ui.dialog()).getListView().performItemClick(null, i, i);
            idle();
        }
        assertEquals(1, dir.listFiles().length);
        return dir.listFiles()[0];
    }

    static void idle() {
        ListScreen.idle();
    }

    // ---------------------------------------------------------------- reading what came out

    /** The text of all pages, Arabic presentation forms folded back to letters (in visual order). */
    static String text(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder all = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            all.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        }
        reader.close();
        return Normalizer.normalize(all.toString(), Normalizer.Form.NFKC);
    }

    static List<String> words(String text) {
        return Arrays.asList(text.split("[ \n]"));
    }

    /** The words of the first line that holds the word key. */
    static List<String> row(String text, String key) {
        for (String l : text.split("\n")) if (words(l).contains(key)) return words(l);
        throw new AssertionError("no line with " + key + " in:\n" + text);
    }

    static void assertRow(String text, String key, String... cells) {
        assertTrue(row(text, key) + " lacks " + Arrays.toString(cells), row(text, key).containsAll(Arrays.asList(cells)));
    }

    /** The words come first in this order. */
    static void assertBefore(String text, String... keys) {
        for (int i = 1; i < keys.length; i++) {
            int a = words(text).indexOf(keys[i - 1]), b = words(text).indexOf(keys[i]);
            assertTrue(keys[i - 1] + " before " + keys[i] + ":\n" + text, a >= 0 && a < b);
        }
    }

    static void assertNone(String text, String... keys) {
        for (String k : keys) assertFalse(k + " in:\n" + text, words(text).contains(k));
    }

    /** The widths of the images in the PDF (the logo). */
    static List<Integer> imageWidths(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        List<Integer> widths = new ArrayList<>();
        for (int i = 1; i < reader.getXrefSize(); i++) {
            PdfObject o = reader.getPdfObject(i);
            if (o instanceof PdfStream && PdfName.IMAGE.equals(((PdfStream) o).get(PdfName.SUBTYPE))) {
                widths.add(((PdfStream) o).getAsNumber(PdfName.WIDTH).intValue());
            }
        }
        reader.close();
        return widths;
    }

    /** The viewer was started on the PDF through the FileProvider. */
    void assertViewed() {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(app.getPackageName(), view.getData().getAuthority());
    }

    /** The chooser was started on ACTION_SEND of the PDF. */
    void assertShared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(app.getPackageName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    // ---------------------------------------------------------------- the reports

    @Test
    public void mainReport() throws Exception {
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_main, false);
        File pdf = press(d, R.id.button_save);
        String t = text(pdf);
        assertViewed();
        // the header: the user's info and the default logo (96 px)
        assertTrue(t, t.contains("Acme Ledger") && t.contains("acme@example.com"));
        assertTrue(imageWidths(pdf).contains(96));
        // the Arabic column title, drawn with the shipped font (it comes out in visual order)
        assertTrue(t, t.contains(new StringBuilder("الرصيد").reverse()));
        // one row per account, balance order; Badr owes nothing: 410 paid in, 30 back
        assertRow(t, "Ali", "850", Y + "-02-05");
        assertRow(t, "Omar", "260");
        assertRow(t, "Badr", "380");
        assertBefore(t, "Ali", "Omar", "Badr");
        assertNone(t, "Zaid", "925");
        assertRow(t, "730");

        // February, name order (descending), search "r", shared
        choose(d = open("r"), R.id.rb_rpt_main, true, 2, 1, 2, 28);
        t = text(press(d, R.id.btn_pdf_share, 5));
        assertShared();
        assertRow(t, "Omar", "260");
        assertRow(t, "Badr", "30", Y + "-02-25");
        assertBefore(t, "Omar", "Badr");
        assertNone(t, "Ali", "380");
        assertRow(t, "290");
    }

    @Test
    public void detailsReport() throws Exception {
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_details, false);
        String t = text(press(d, R.id.button_save));
        assertViewed();
        // every entry in date order; totals: in 1,490, out 760, balance 730
        assertRow(t, "rent", "Ali", Y + "-01-10", "1,200");
        assertRow(t, "deposit", "Badr", "410");
        assertBefore(t, "rent", "deposit", "paid", "goods", "refund");
        assertNone(t, "loan", "fee");
        assertRow(t, "1,490", "760");
        assertRow(t, "730");

        // February, date order descending, search "r": Badr's 410 is carried forward (last, as
        // the oldest)
        choose(d = open("r"), R.id.rb_rpt_details, true, 2, 1, 2, 28);
        t = text(press(d, R.id.btn_pdf_share, 1));
        assertShared();
        assertBefore(t, "refund", "goods", "410");
        assertNone(t, "rent", "paid", "deposit", "loan");
        assertRow(t, "290", "410");
        assertRow(t, "120");
    }

    @Test
    public void monthlyReport() throws Exception {
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_month, false);
        String t = text(press(d, R.id.button_save));
        assertViewed();
        // January +790, February -60, running balance 790, 730
        assertRow(t, Y + "-01", "790");
        assertRow(t, Y + "-02", "60", "730");
        assertBefore(t, Y + "-01", Y + "-02");
        assertRow(t, "730");

        // to 20 February, months descending, search "r": January -410, February +260 (Omar)
        choose(d = open("r"), R.id.rb_rpt_month, true, 1, 1, 2, 20);
        t = text(press(d, R.id.btn_pdf_share, 1));
        assertShared();
        assertRow(t, Y + "-02", "260", "-150");
        assertRow(t, Y + "-01", "410", "-410");
        assertBefore(t, Y + "-02", Y + "-01");
        assertRow(t, "150");
    }

    @Test
    public void categoriesReport() throws Exception {
        // two currencies: the report asks which one first
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_catgs, false);
        String t = text(press(d, R.id.button_save, 0));
        assertViewed();
        // every category: in, out, balance; then the totals
        assertRow(t, "Shop", "90");
        assertRow(t, "1,490", "760", "730");
        assertRow(t, "1,580", "760");
        assertRow(t, "820");

        // in USD, February, names descending, search "Ali"
        choose(d = open("Ali"), R.id.rb_rpt_catgs, true, 2, 1, 2, 28);
        t = text(press(d, R.id.btn_pdf_share, 1, 1));
        assertShared();
        assertTrue(t, t.contains("USD"));
        assertRow(t, "Shop", "0", "0", "0");
        assertRow(t, "75");
        assertBefore(t, "75", "Shop");
        assertNone(t, "90", "1,490");
    }

    @Test
    public void monthlyByAccountReport() throws Exception {
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_cat_monthly, false);
        String t = text(press(d, R.id.button_save, 0));
        assertViewed();
        // one row per account, a column per month, the balance; the name comes out a line lower
        // (a larger font). The year by default.
        assertRow(t, "850", "1,200", "350");
        assertRow(t, "-380", "410", "30");
        assertBefore(t, "850", "Ali", "-380", "Badr", "Omar");
        assertRow(t, "730", "790", "60");
        assertTrue(t, t.contains("01-01-" + Y) && t.contains("31-12-" + Y)); // as laid out right to left

        // to 20 February, names descending, search "r"
        choose(d = open("r"), R.id.rb_rpt_cat_monthly, true, 1, 1, 2, 20);
        t = text(press(d, R.id.btn_pdf_share, 0, 1));
        assertShared();
        assertBefore(t, "Omar", "-410", "Badr");
        assertRow(t, "-410", "410");
        assertNone(t, "Ali", "30");
        assertRow(t, "150", "410", "260");
    }

    @Test
    public void categoriesReportWithoutCurrencies() throws Exception {
        ListScreen.currencyMode(false);
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_catgs, false);
        // no currency to choose: every entry counts, USD too
        String t = text(press(d, R.id.button_save));
        assertViewed();
        assertRow(t, "1,565", "760", "805");
        assertRow(t, "Shop", "90");
        assertRow(t, "895");
        assertNone(t, "USD");
    }

    @Test
    public void aReportThatCanNotBeWrittenIsNeitherOpenedNorShared() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Mudawenat Al-Hesabat");
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        dir.delete();
        assertTrue(dir.createNewFile()); // a file where the reports' folder should be
        try {
            int[][] reports = {{R.id.rb_rpt_main}, {R.id.rb_rpt_details}, {R.id.rb_rpt_month}, {R.id.rb_rpt_catgs, 0}, {R.id.rb_rpt_cat_monthly, 0}};
            for (int[] report : reports) {
                for (int button : new int[]{R.id.button_save, R.id.btn_pdf_share}) {
                    Dialog d = open(null);
                    choose(d, report[0], false);
                    d.findViewById(button).performClick();
                    idle();
                    if (report.length > 1) {
                        ((AlertDialog) Ui.dialog()).getListView().performItemClick(null, 0, 0);
                        idle();
                    }
                    assertEquals(null, shadowOf(activity).getNextStartedActivity());
                }
            }
        } finally {
            dir.delete();
        }
    }

    @Test
    public void grantingStorageOpensTheDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog before = open(null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog d = Ui.dialog();
        assertTrue(d != before && d.isShowing() && d.findViewById(R.id.rb_rpt_main) != null);
    }

    @Test
    public void userLogoInTheHeader() throws Exception {
        File logo = new File(app.getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D, logo.getAbsolutePath());
        Dialog d = open(null);
        choose(d, R.id.rb_rpt_cat_monthly, false);
        // (Robolectric's MediaStore gives its own bitmap for the file: the default 96 px logo is gone)
        List<Integer> widths = imageWidths(press(d, R.id.button_save, 0));
        assertFalse(widths.isEmpty() || widths.contains(96));
    }
}
