/*
 * Robolectric tests that drive the account list as a user would and then check the screen's text,
 * the intents it starts and the entries it stores. Each test seeds currencies, categories and
 * accounts, starts the screen through ListScreen, and acts on its views and dialogs with the
 * statically imported click, fill and pick calls. The seeding calls show the argument order:
 * account's second argument picks the category and its third the currency, since Sami (category 2)
 * never appears and Omar (currency 2) appears only once currency mode is off. Switching modes
 * takes currencyMode(false) followed by a fresh start(), and the later checks run on that new
 * screen.
 */
package app.renlalix.com.myaccounts;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static app.renlalix.com.myaccounts.ListScreen.*;
import static app.renlalix.com.myaccounts.Ui.dialog;
import static app.renlalix.com.myaccounts.Ui.yes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.renlalix.com.myaccounts.Application.ObservableObject;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;

/** The account list's jobs, driven from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    /**
     * Sorts the given list in place and returns that same list, so a check can compare names with
     * Arrays.asList whatever order the adapter uses; the caller's list is changed too.
     */
    static ArrayList<String> sorted(ArrayList<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void hostShowsTheCategorysAccountsInTheCurrencyOrAllTogether() {
        db().addCurrency("دولار");
        db().addCategory("تجار");
        // Worked totals for category 1 in currency 1: the positive entries add up to 1500 under
        // the positive label, and the negative ones to 250 + 200 = 450 under the negative label,
        // which leaves a balance of 1050 and a count of 2.
        account("Ali", 1, 1, 1500, -250);
        account("Khalid", 1, 1, -200);
        account("Omar", 1, 2, 50);
        account("Sami", 2, 1, 999);
        ListScreen s = start();
        assertEquals(Arrays.asList("Ali", "Khalid"), sorted(s.names()));
        assertEquals("عليه: 1,500", s.text(R.id.txtv_credit));
        assertEquals("لـه: 450", s.text(R.id.txtv_debit));
        assertEquals("الرصيد عليه : 1,050 العملة الافتراضية", s.text(R.id.txtv_balnc));
        assertEquals("(2)", s.text(R.id.txtv_2));
        // Builds Khalid's row straight from the adapter: his -200 total is shown as 200 under the
        // negative label, without a minus sign.
        View row = s.list().accountAdapter.getView(s.names().indexOf("Khalid"), null, s.list().listv_main_account);
        assertEquals("لـه: 200", ((TextView) row.findViewById(R.id.txtv_balance)).getText().toString());

        // With currency mode off, every currency in the category is listed together. Omar's 50
        // joins the list, so the balance becomes 1050 + 50 = 1100, the currency name is dropped
        // from the text and the currency row is hidden.
        currencyMode(false);
        s = start();
        assertEquals(Arrays.asList("Ali", "Khalid", "Omar"), sorted(s.names()));
        assertEquals("الرصيد عليه : 1,100", s.text(R.id.txtv_balnc));
        assertEquals("(3)", s.text(R.id.txtv_2));
        assertEquals(View.GONE, s.list().lnr_curr.getVisibility());
    }

    @Test
    public void addAnEntryForANewAccountInEitherModeRefusingBadNames() {
        db().addCurrency("دولار");
        account("Ali", 1, 1, 5);
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        Dialog add = dialog();
        // An empty name, a name with an apostrophe and a name that is already taken each leave an
        // error on the name field, and the stored account count stays at 1.
        for (String bad : new String[]{"", "O'Brien", "Ali"}) {
            fill(add, R.id.txtv_accnt_name, bad);
            click(add, R.id.button_save);
            assertNotNull(((TextView) add.findViewById(R.id.txtv_accnt_name)).getError());
        }
        assertEquals(1, db().getAccountNames().length);
        fill(add, R.id.txtv_accnt_name, "Sami");
        fill(add, R.id.txtv_amount, "1250.5");
        // Choosing the debit button stores the typed amount as a negative number, so 1250.5 is
        // saved as -1250.5.
        click(add, R.id.rb_debit);
        click(add, R.id.txtv_accnt_date);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so (2024, 2, 5) is March 5, and the entry's time is
        // stored after "2024-03-05 ".
        date.updateDate(2024, 2, 5);
        click(date.getButton(BUTTON_POSITIVE));
        fill(add, R.id.txtv_details, "rent");
        fill(add, R.id.txtv_mobile, "0555");
        click(add, R.id.button_save);
        AccountItem entry = db().getAccountEntries(db().getAccountNo("Sami"), 1).get(0);
        assertEquals(-1250.5, entry.getAmount(), 0);
        assertEquals("rent", entry.getDetails());
        assertTrue(entry.getTrans_date().startsWith("2024-03-05 "));
        assertTrue(s.names().contains("Sami"));

        // Picking a currency in the add form saves the entry under that currency, and the list
        // then switches to it: the subtitle names it and only Tom is listed.
        click(s.list().img_btn_add_main_accnt);
        fill(dialog(), R.id.txtv_accnt_name, "Tom");
        fill(dialog(), R.id.txtv_amount, "10");
        Dialog second = dialog();
        click(second, R.id.txt_currency);
        pick("دولار");
        click(second, R.id.button_save);
        assertEquals("دولار", s.host.getSupportActionBar().getSubtitle());
        assertEquals(Arrays.asList("Tom"), s.names());
        assertEquals(10, db().getAccountTotal(db().getAccountNo("Tom"), 2), 0);

        // In the other mode the entry is stored with no currency choice, so its total is read with
        // the one-argument getAccountTotal.
        currencyMode(false);
        s = start();
        click(s.list().img_btn_add_main_accnt);
        fill(dialog(), R.id.txtv_accnt_name, "Nour");
        fill(dialog(), R.id.txtv_amount, "30");
        fill(dialog(), R.id.txtv_mobile, "0566");
        click(dialog(), R.id.button_save);
        assertEquals(30, db().getAccountTotal(db().getAccountNo("Nour")), 0);
        assertTrue(s.names().contains("Nour"));
    }

    @Test
    public void pickingAnExistingNameOrTappingAnAccountOpensItsDetails() {
        int ali = account("Ali", 1, 1, 70);
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        // Typing an existing name and firing the field's item-click listener opens the details
        // screen for that account with DETAILS_ACTION true and c_id 1, instead of adding a second
        // account.
        s.list().txtv_accnt_name.setText("Ali");
        s.list().txtv_accnt_name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent details = shadowOf(s.host).getNextStartedActivity();
        assertEquals(ActivityAccntDetails.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("DETAILS_ACTION", false));
        assertEquals(ali, details.getIntExtra("ACCOUNT_NO", 0));
        assertEquals(1, details.getIntExtra("c_id", 0));

        // Tapping a row passes the full set of extras the details screen reads, with
        // DETAILS_ACTION false, the default category's name and the alarm status as the string
        // "false".
        s.list().listv_main_account.performItemClick(null, 0, 0);
        details = shadowOf(s.host).getNextStartedActivity();
        assertFalse(details.getBooleanExtra("DETAILS_ACTION", true));
        assertEquals("Ali", details.getStringExtra("ACCOUNT_NAME"));
        assertEquals(ali, details.getIntExtra("ACCOUNT_NO", 0));
        assertEquals("عام", details.getStringExtra("CATEGORY_NAME"));
        assertEquals(1, details.getIntExtra("CATEGORY_NO", 0));
        assertEquals("false", details.getStringExtra("ALARM_STATUS"));
        assertEquals("0500", details.getStringExtra("MOBILE_NO"));
        assertEquals(70, details.getDoubleExtra("total_balance", 0), 0);
        assertEquals("العملة الافتراضية", details.getStringExtra("currency_name_int_var"));
        assertEquals(1, details.getIntExtra("c_id", 0));
        assertFalse(details.getBooleanExtra("notification", true));
    }

    @Test
    public void searchNarrowsTheListAndTotalsAndClearingRestoresThem() {
        account("Ali", 1, 1, 1500);
        account("Khalid", 1, 1, -200);
        ListScreen s = start();
        // The query "kh" matches "Khalid" regardless of case. The count and the balance then cover
        // only the matching account, 200 under the negative label, and an empty query brings back
        // both accounts and 1500 - 200 = 1300.
        s.list().searchView.setQuery("kh", false);
        assertEquals(Arrays.asList("Khalid"), s.names());
        assertEquals("(1)", s.text(R.id.txtv_2));
        assertEquals("الرصيد لـه : 200 العملة الافتراضية", s.text(R.id.txtv_balnc));
        s.list().searchView.setQuery("", false);
        assertEquals(2, s.names().size());
        assertEquals("الرصيد عليه : 1,300 العملة الافتراضية", s.text(R.id.txtv_balnc));
    }

    @Test
    public void deletedAccountsStayDeletedAfterAReload() throws Exception {
        account("Ali", 1, 1, 1500);
        int khalid = account("Khalid", 1, 1, -200);
        account("Omar", 1, 1, 40);
        ListScreen s = start();
        // Runs the delete action on two selected names and confirms it. The new start() reloads
        // from storage, so the checks show that the deletion was written and not only removed from
        // the adapter.
        s.act(R.id.delete_menu, "Ali", "Omar");
        yes();
        assertEquals(Arrays.asList("Khalid"), s.names());
        assertEquals("الرصيد لـه : 200 العملة الافتراضية", s.text(R.id.txtv_balnc));
        assertEquals(Arrays.asList("Khalid"), start().names());
        assertEquals(1, db().getAccountsList_Category().size());
        assertEquals(khalid, db().getAccountsList_Category().get(0).getAccount_no());
    }

    @Test
    public void editAnAccountsNameMobileAndCategory() throws Exception {
        db().addCategory("تجار");
        int ali = account("Ali", 1, 1, 1500);
        ListScreen s = start();
        // a category picked, then put back after its prompt was cancelled: the account stays
        s.act(R.id.edit_menu, "Ali");
        Dialog edit = dialog();
        click(edit, R.id.txt_category);
        pick("تجار");
        click(edit, R.id.button_save);
        // Cancels the prompt shown after choosing the other category. The category is then set
        // back to the default, the name is changed and the save is confirmed, and the account
        // keeps its number under its new name in category 1.
        Ui.answer(BUTTON_NEGATIVE);
        click(edit, R.id.txt_category);
        pick(s.host.getString(R.string.deflt_actvty_name));
        fill(edit, R.id.txtv_accnt_name, "Ali H");
        click(edit, R.id.button_save);
        yes();
        assertEquals(ali, db().getAccountNo("Ali H", 1));

        // A second edit changes the name, mobile and category together. The screen then follows
        // the account: the title becomes the new category and the list shows just that account.
        s.act(R.id.edit_menu, "Ali H");
        edit = dialog();
        fill(edit, R.id.txtv_accnt_name, "Ali Hasan");
        fill(edit, R.id.txtv_mobile, "0599");
        click(edit, R.id.txt_category);
        pick("تجار");
        click(edit, R.id.button_save);
        yes();
        AccountItem item = db().getAccountsList_Category().get(0);
        assertEquals(ali, item.getAccount_no());
        assertEquals("Ali Hasan", item.getAccount_name());
        assertEquals("0599", item.getMobile());
        assertEquals("تجار", item.getCategory_name());
        assertEquals("تجار", s.host.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Ali Hasan"), s.names());
    }

    @Test
    public void moveSeveralAccountsToAnotherCategory() throws Exception {
        db().addCategory("تجار");
        account("Ali", 1, 1, 1500);
        account("Khalid", 1, 1, -200);
        account("Omar", 1, 1, 40);
        ListScreen s = start();
        // Moves two of the three accounts and confirms. The screen switches to the target
        // category, and Khalid stays in the default category, whose name the details extras also
        // show.
        s.act(R.id.menu_move_accounts, "Ali", "Omar");
        Dialog move = dialog();
        click(move, R.id.txt_category);
        pick("تجار");
        click(move, R.id.button_save);
        yes();
        assertEquals("تجار", s.host.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Ali", "Omar"), sorted(s.names()));
        assertEquals("تجار", db().getAccountCateIfExists("Omar"));
        assertEquals("عام", db().getAccountCateIfExists("Khalid"));
    }

    @Test
    public void attachAnImageFromTheCameraOrTheGallerySeeItZoomedAndRotatedAndShareIt() throws Exception {
        // The camera and storage permissions are granted beforehand, so choosing the camera starts
        // the capture intent at once instead of asking for permissions.
        shadowOf(s0()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        Dialog add = dialog();
        click(add, R.id.btn_camera);
        click(dialog(), R.id.button_save);
        ShadowActivity.IntentForResult camera = shadowOf(s.host).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a real 8×8 PNG to the URI the capture intent asked for, so that when
        // answerStarted(null) delivers the result a file exists for the preview to load.
        try (OutputStream out = s.host.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        s.answerStarted(null);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rltv_layout_img).getVisibility());

        click(add, R.id.imgPreview);
        Dialog zoom = dialog();
        assertNotNull(((ImageView) zoom.findViewById(R.id.imgDisplay)).getDrawable());
        // One tap on rotate turns the zoomed image by 90 degrees.
        click(zoom, R.id.btn_rotate);
        assertEquals(90f, zoom.findViewById(R.id.imgDisplay).getRotation(), 0);
        // Clears the camera intent still queued on the shadow, so the next started activity read
        // is the share chooser. The chooser wraps an ACTION_SEND whose stream URI has the app's
        // package as its authority.
        shadowOf(s.host).clearNextStartedActivities();
        click(zoom, R.id.button_share);
        Intent send = shadowOf(s.host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("app.renlalix.com.myaccounts", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Attaches a gallery image in the same form before saving. The stored path points inside
        // the app's Images folder, and a file exists at that path.
        s.attachFromGallery();
        fill(add, R.id.txtv_accnt_name, "Sami");
        click(add, R.id.button_save);
        String image = db().getAccountEntries(db().getAccountNo("Sami")).get(0).getImg_path();
        assertTrue(image.contains("/Mudawenat Al-Hesabat/Images/"));
        assertTrue(new File(image).exists());
    }

    /** the contacts app's data, as the picker leaves it: contact 7 with two numbers */
    public static class Contacts extends ContentProvider {
        /**
         * Builds a cursor with exactly the columns asked for. The Phone content URI gets two rows,
         * one per number, and any other URI gets one row holding "7". Every column is filled with
         * the row's value except DISPLAY_NAME, which always reads "Huda", so the contact id column
         * reads 7 and the number column reads either number.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            String[] rows = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? new String[]{"0555 111", "0555 222"} : new String[]{"7"};
            for (String value : rows) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : columns) row.add(column.equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Huda" : value);
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider can be set up. The write and type operations
         * return null or 0 because the screen only queries.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickAContactsNumberOrNameAndNumber() {
        // Registering the provider under the contacts authority makes the screen's contact queries
        // read the fixed rows above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(s0()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        Dialog add = dialog();
        Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));
        // The mobile button fills only the number with the picked one and leaves the name empty,
        // while the account button also fills the name from DISPLAY_NAME.
        click(add, R.id.btn_contact);
        s.answerStarted(picked);
        pick("0555 222");
        assertEquals("0555 222", ((EditText) add.findViewById(R.id.txtv_mobile)).getText().toString());
        assertEquals("", ((TextView) add.findViewById(R.id.txtv_accnt_name)).getText().toString());
        click(add, R.id.btn_contact_acnt);
        s.answerStarted(picked);
        pick("0555 111");
        assertEquals("Huda", ((TextView) add.findViewById(R.id.txtv_accnt_name)).getText().toString());
        assertEquals("0555 111", ((EditText) add.findViewById(R.id.txtv_mobile)).getText().toString());
    }

    @Test
    public void theCalculatorsResultComesBackIntoTheAmount() {
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        fill(dialog(), R.id.txtv_amount, "1200");
        click(dialog(), R.id.btn_calc);
        ShadowActivity.IntentForResult calc = s.answerStarted(new Intent().putExtra("result", "1262.5"));
        assertEquals(ActitivtyCalculator.class.getName(), calc.intent.getComponent().getClassName());
        // The amount goes to the calculator formatted with a grouping comma ("1200" becomes
        // "1,200"), and the "result" extra "1262.5" comes back formatted as "1,262.5".
        assertEquals("1,200", calc.intent.getStringExtra("amnt"));
        assertEquals("1,262.5", ((EditText) dialog().findViewById(R.id.txtv_amount)).getText().toString());
    }

    @Test
    public void aSyncStatusShowsOrHidesTheProgressBar() {
        // Auto backup is switched on with commit() before the screen starts. After showCategory
        // and idle(), each status pushed through ObservableObject updates the progress bar at
        // once: STARTED shows it and SUCCESS hides it.
        s0().getSharedPreferences(Constants.CONFIG_PREFERENCE, 0).edit().putBoolean("auto_backup_drive_syn", true).commit();
        ListScreen s = start();
        s.host.showCategory(1, 1);
        idle();
        ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED);
        assertEquals(View.VISIBLE, s.list().pBar.getVisibility());
        ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS);
        assertEquals(View.GONE, s.list().pBar.getVisibility());
    }

    static Application s0() {
        // The Robolectric application, used here to grant permissions and write preferences before
        // a screen starts.
        return RuntimeEnvironment.getApplication();
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void anEntrySavedAfterItsImageWasDeletedOrInALaterFormStoresNoImage() throws Exception {
        // Three forms in a row. In the first an image is attached and then deleted, so Sami stores
        // an empty path. Tom keeps his attachment. Nour's form attaches nothing and stores an
        // empty path, so no image carries over into a later form.
        shadowOf(s0()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        s.attachFromGallery();
        click(s.list().dialog, R.id.img_del);
        yes();
        fill(s.list().dialog, R.id.txtv_accnt_name, "Sami");
        click(s.list().dialog, R.id.button_save);
        click(s.list().img_btn_add_main_accnt);
        s.attachFromGallery();
        fill(s.list().dialog, R.id.txtv_accnt_name, "Tom");
        click(s.list().dialog, R.id.button_save);
        click(s.list().img_btn_add_main_accnt);
        fill(s.list().dialog, R.id.txtv_accnt_name, "Nour");
        click(s.list().dialog, R.id.button_save);
        assertEquals("", db().getAccountEntries(db().getAccountNo("Sami")).get(0).getImg_path());
        assertNotEquals("", db().getAccountEntries(db().getAccountNo("Tom")).get(0).getImg_path());
        assertEquals("", db().getAccountEntries(db().getAccountNo("Nour")).get(0).getImg_path());
    }

    @Test
    public void anEntryAddedOnADeviceWithArabicDigitsStoresItsTimeInLatinDigits() {
        // With Arabic as the default locale, entries saved in either mode must still store their
        // time in the ASCII "yyyy-MM-dd HH:mm:ss" shape.
        Locale.setDefault(new Locale("ar"));
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        fill(dialog(), R.id.txtv_accnt_name, "Sami");
        click(dialog(), R.id.button_save);
        currencyMode(false);
        s = start();
        click(s.list().img_btn_add_main_accnt);
        fill(dialog(), R.id.txtv_accnt_name, "Nour");
        click(dialog(), R.id.button_save);
        for (String name : new String[]{"Sami", "Nour"}) {
            String date = db().getAccountEntries(db().getAccountNo(name)).get(0).getTrans_date();
            assertTrue(date, date.matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));
        }
    }

    @Test
    public void theListComesBackToTheAccountOpenedLastNotToOneContainingItsName() {
        account("Khalid", 1, 1, 5);
        account("Ali", 1, 1, 5);
        ListScreen s = start();
        // Ignoring case, "Khalid" contains "ali". A name lookup by substring could therefore
        // select Khalid on return, but the restarted list must select Ali's exact row.
        s.list().listv_main_account.performItemClick(null, s.names().indexOf("Ali"), 0);
        s = start();
        assertEquals(s.names().indexOf("Ali"), s.list().listv_main_account.getSelectedItemPosition());
    }

    @Test
    public void theGalleryAsksForReadAndWriteAndOpensOnceBothAreGranted() {
        ListScreen s = start();
        click(s.list().img_btn_add_main_accnt);
        click(s.list().dialog, R.id.btn_camera);
        click(dialog(), R.id.rb_img_phone);
        click(dialog(), R.id.button_save);
        ShadowActivity.PermissionsRequest asked = shadowOf(s.host).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Only the requested permissions are granted. The result array is all zeros, which is
        // PERMISSION_GRANTED, and only after that result does the screen start the gallery
        // chooser.
        shadowOf(s0()).grantPermissions(asked.requestedPermissions);
        s.host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(s.host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void searchTotalsCountTheSameAccountsAsTheList() {
        account("A_1", 1, 1, 10);
        account("AB1", 1, 1, 20);
        ListScreen s = start();
        // In SQL LIKE an underscore matches any one character, so a total taken that way would
        // also count AB1 and show 30. The list shows only A_1, and the balance must match it at
        // 10.
        s.list().searchView.setQuery("_", false);
        assertEquals(Arrays.asList("A_1"), s.names());
        assertEquals("الرصيد عليه : 10 العملة الافتراضية", s.text(R.id.txtv_balnc));
    }
}
