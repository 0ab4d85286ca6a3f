package app.renlalix.com.myaccounts;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static app.renlalix.com.myaccounts.ListScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.renlalix.com.myaccounts.Data.AccountItem;

/** The account list's jobs, driven from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    static ArrayList<String> sorted(ArrayList<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void hostShowsTheCategorysAccountsInTheCurrencyOrAllTogether() {
        db().addCurrency("دولار");
        db().addCategory("تجار");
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
        View row = s.list().accountAdapter.getView(s.names().indexOf("Khalid"), null, s.list().listv_main_account);
        assertEquals("لـه: 200", ((TextView) row.findViewById(R.id.txtv_balance)).getText().toString());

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
        for (String bad : new String[]{"", "O'Brien", "Ali"}) {
            fill(add, R.id.txtv_accnt_name, bad);
            click(add, R.id.button_save);
            assertNotNull(((TextView) add.findViewById(R.id.txtv_accnt_name)).getError());
        }
        assertEquals(1, db().getAccountNames().length);
        fill(add, R.id.txtv_accnt_name, "Sami");
        fill(add, R.id.txtv_amount, "1250.5");
        click(add, R.id.rb_debit);
        click(add, R.id.txtv_accnt_date);
        DatePickerDialog date = (DatePickerDialog) dialog();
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
        s.list().txtv_accnt_name.setText("Ali");
        s.list().txtv_accnt_name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent details = shadowOf(s.host).getNextStartedActivity();
        assertEquals(ActivityAccntDetails.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("DETAILS_ACTION", false));
        assertEquals(ali, details.getIntExtra("ACCOUNT_NO", 0));
        assertEquals(1, details.getIntExtra("c_id", 0));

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
        s.list().searchView.setQuery("kh", false);
        assertEquals(Arrays.asList("Khalid"), s.names());
        assertEquals("(1)", s.text(R.id.txtv_2));
        assertEquals("الرصيد لـه : 200 العملة الافتراضية", s.text(R.id.txtv_balnc));
        s.list().searchView.setQuery("", false);
        assertEquals(2, s.names().size());
        assertEquals("الرصيد عليه : 1,300 العملة الافتراضية", s.text(R.id.txtv_balnc));
    }

    @Test
    public void deletedAccountsStayDeletedAfterAReload() {
        account("Ali", 1, 1, 1500);
        int khalid = account("Khalid", 1, 1, -200);
        account("Omar", 1, 1, 40);
        ListScreen s = start();
        s.act(R.id.delete_menu, "Ali", "Omar");
        answer(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Khalid"), s.names());
        assertEquals("الرصيد لـه : 200 العملة الافتراضية", s.text(R.id.txtv_balnc));
        assertEquals(Arrays.asList("Khalid"), start().names());
        assertEquals(1, db().getAccountsList_Category().size());
        assertEquals(khalid, db().getAccountsList_Category().get(0).getAccount_no());
    }

    @Test
    public void editAnAccountsNameMobileAndCategory() {
        db().addCategory("تجار");
        int ali = account("Ali", 1, 1, 1500);
        ListScreen s = start();
        s.act(R.id.edit_menu, "Ali");
        Dialog edit = dialog();
        fill(edit, R.id.txtv_accnt_name, "Ali Hasan");
        fill(edit, R.id.txtv_mobile, "0599");
        click(edit, R.id.txt_category);
        pick("تجار");
        click(edit, R.id.button_save);
        answer(BUTTON_POSITIVE);
        AccountItem item = db().getAccountsList_Category().get(0);
        assertEquals(ali, item.getAccount_no());
        assertEquals("Ali Hasan", item.getAccount_name());
        assertEquals("0599", item.getMobile());
        assertEquals("تجار", item.getCategory_name());
        assertEquals("تجار", s.host.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Ali Hasan"), s.names());
    }

    @Test
    public void moveSeveralAccountsToAnotherCategory() {
        db().addCategory("تجار");
        account("Ali", 1, 1, 1500);
        account("Khalid", 1, 1, -200);
        account("Omar", 1, 1, 40);
        ListScreen s = start();
        s.act(R.id.menu_move_accounts, "Ali", "Omar");
        Dialog move = dialog();
        click(move, R.id.txt_category);
        pick("تجار");
        click(move, R.id.button_save);
        answer(BUTTON_POSITIVE);
        assertEquals("تجار", s.host.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Ali", "Omar"), sorted(s.names()));
        assertEquals("تجار", db().getAccountCateIfExists("Omar"));
        assertEquals("عام", db().getAccountCateIfExists("Khalid"));
    }
}
